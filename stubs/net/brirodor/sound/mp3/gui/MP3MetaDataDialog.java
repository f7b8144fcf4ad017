// Stands in for the maker's MP3 info dialog: lists what the scan found about the file.
package net.brirodor.sound.mp3.gui;

import java.awt.Component;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.Mp3File;

import net.brirodor.sound.mp3.MP3MetaData;

public class MP3MetaDataDialog extends JDialog {

  private final JTextArea mText = new JTextArea();
  private char mnGroupChar;

  public MP3MetaDataDialog( Component owner ) {
    super( SwingUtilities.getWindowAncestor( owner ) );
    mText.setEditable( false );
    mText.setFont( new Font( Font.MONOSPACED, Font.PLAIN, 12 ) );
    add( new JScrollPane( mText ) );
  }

  public void setGroupChar( char c ) {
    mnGroupChar = c;
  }

  private String group( long n ) {
    DecimalFormatSymbols symbols = new DecimalFormatSymbols();
    symbols.setGroupingSeparator( mnGroupChar );
    DecimalFormat format = new DecimalFormat( "#,##0", symbols );
    format.setGroupingUsed( mnGroupChar != '\0' );
    return format.format( n );
  }

  public void setData( MP3MetaData data ) {
    Mp3File mp3 = data.getMp3File();
    StringBuilder sb = new StringBuilder();
    sb.append( "File:      " + data.getFileInfo().getName() );
    sb.append( "\nSize:      " + group( data.getFileInfo().length() ) + " bytes" );
    sb.append( "\nMPEG:      " + mp3.getVersion() + " layer " + mp3.getLayer() );
    sb.append( "\nRate:      " + group( mp3.getSampleRate() ) + " Hz" );
    sb.append( "\nBitrate:   " + group( mp3.getBitrate() ) + " kbit/s" + (mp3.isVbr() ? " (VBR)" : "") );
    sb.append( "\nChannels:  " + mp3.getChannelMode() );
    sb.append( "\nFrames:    " + group( mp3.getFrameCount() ) );
    sb.append( "\nDuration:  " + group( mp3.getLengthInMilliseconds() ) + " ms" );
    sb.append( "\nData:      " + group( mp3.getStartOffset() ) + " - " + group( mp3.getEndOffset() ) );
    ID3v1 tag = mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : mp3.hasId3v1Tag() ? mp3.getId3v1Tag() : null;
    if( tag != null ) {
      sb.append( "\nTitle:     " + tag.getTitle() + "\nArtist:    " + tag.getArtist() );
      sb.append( "\nAlbum:     " + tag.getAlbum() + "\nYear:      " + tag.getYear() );
    }
    mText.setText( sb.toString() );
    pack();
  }
}
