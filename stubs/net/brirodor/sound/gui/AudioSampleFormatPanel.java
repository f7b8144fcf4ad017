// Stands in for the maker's format panel: status, format, length and the visible sample positions.
package net.brirodor.sound.gui;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.brirodor.sound.AudioSampleFormat;
import net.brirodor.sound.AudioSampleProvider;

public class AudioSampleFormatPanel extends JPanel {

  private static final String[] NAMES = { "Status", "Rate", "Channels", "Encoding", "Samples", "Duration", "Left", "Cursor", "Right" };
  private final JLabel[] mValues = new JLabel[NAMES.length];

  public AudioSampleFormatPanel() {
    super( new GridLayout( 0, 2, 8, 2 ) );
    for( int i = 0; i < NAMES.length; i++ ) {
      add( new JLabel( NAMES[i] ) );
      add( mValues[i] = new JLabel() );
    }
  }

  public void setFormat( AudioSampleFormat format, String status, AudioSampleProvider provider ) {
    mValues[0].setText( status );
    mValues[1].setText( format == null ? "" : format.getSampleRateHz() + " Hz" );
    mValues[2].setText( format == null ? "" : "" + format.getChannels() );
    mValues[3].setText( format == null ? "" : format.getEncoding() + (format.isWellDefinedMP3() ? "" : " " + format.getBitsPerSample() + " bit") );
    mValues[4].setText( provider == null ? "" : "" + provider.getTotalSampleCount() );
    mValues[5].setText( provider == null || format == null ? "" : String.format( "%.3f s", provider.getTotalSampleCount() / (double) format.getSampleRateHz() ) );
  }

  private void setPos( int i, int n ) {
    mValues[i].setText( n < 0 ? "" : "" + n );
  }

  public void setLeftPos( int n ) {
    setPos( 6, n );
  }

  public void setCursorPos( int n ) {
    setPos( 7, n );
  }

  public void setRightPos( int n ) {
    setPos( 8, n );
  }
}
