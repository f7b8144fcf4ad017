// Stands in for the maker's player panel: play/pause, stop, previous/next, info, play time, repeat.
package net.brirodor.sound.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.brirodor.sound.AudioPlayer;
import net.brirodor.sound.AudioSampleProvider;

public class AudioPlayerPanel extends JPanel {

  private final AudioPlayer mPlayer = new AudioPlayer();
  private final JButton mPlay = new JButton( "Play" );
  private final JButton mStop = new JButton( "Stop" );
  private final JButton mPrev = new JButton( "|<" );
  private final JButton mNext = new JButton( ">|" );
  private final JButton mInfo = new JButton( "Info" );
  private final JLabel mTime = new JLabel( " " );
  private final JCheckBox mRemaining = new JCheckBox( "Remaining time" );
  private final JCheckBox mRepeat = new JCheckBox( "Repeat" );

  public AudioPlayerPanel() {
    super( new BorderLayout() );
    JPanel buttons = new JPanel( new GridLayout( 0, 3 ) );
    for( JButton b : new JButton[] { mPlay, mStop, mPrev, mNext, mInfo } ) {
      buttons.add( b );
    }
    add( buttons, BorderLayout.NORTH );
    add( mTime );
    JPanel boxes = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
    boxes.add( mRemaining );
    boxes.add( mRepeat );
    add( boxes, BorderLayout.SOUTH );
    mInfo.setEnabled( false );
    mPlay.addActionListener( e -> {
      if( mPlayer.isPlaying() ) {
        mPlayer.stop();
      }
      else {
        mPlayer.play();
        mPlay.setText( mPlayer.isPlaying() ? "Pause" : "Play" );
      }
    } );
    mStop.addActionListener( e -> {
      mPlayer.stop();
      seekToSampleIndex( 0 );
    } );
    mRemaining.addActionListener( e -> updateTime() );
    mRepeat.addActionListener( e -> mPlayer.setAutoRepeat( mRepeat.isSelected() ) );
    mPlayer.addAudioPlayerListener( e -> SwingUtilities.invokeLater( () -> {
      mPlay.setText( "Play" );
      updateTime();
    } ) );
    mPlayer.addAudioPlaybackListener( e -> SwingUtilities.invokeLater( this::updateTime ) );
  }

  private void updateTime() {
    AudioSampleProvider p = mPlayer.getAudioProvider();
    if( p == null ) {
      mTime.setText( " " );
      return;
    }
    long n = mPlayer.getCurrentlyPlayingSample();
    if( mRemaining.isSelected() ) {
      n -= p.getTotalSampleCount();
    }
    long nMillis = Math.abs( n ) * 1000 / p.getFormat().getSampleRateHz();
    mTime.setText( String.format( "%s%d:%02d.%03d", n < 0 ? "-" : "", nMillis / 60000, nMillis / 1000 % 60, nMillis % 1000 ) );
  }

  public AudioPlayer getPlayer() {
    return mPlayer;
  }

  public void setDisplayRemainingPlayTime( boolean b ) {
    mRemaining.setSelected( b );
    updateTime();
  }

  public boolean isDisplayRemainingPlayTime() {
    return mRemaining.isSelected();
  }

  public void setAutoRepeat( boolean b ) {
    mRepeat.setSelected( b );
    mPlayer.setAutoRepeat( b );
  }

  public boolean isAutoRepeat() {
    return mRepeat.isSelected();
  }

  public void setPrevAction( Action a ) {
    mPrev.setAction( a );
    mPrev.setText( "|<" );
  }

  public void setNextAction( Action a ) {
    mNext.setAction( a );
    mNext.setText( ">|" );
  }

  public void setInfoAction( Action a ) {
    mInfo.setAction( a );
    mInfo.setText( "Info" );
    mInfo.setEnabled( a != null );
  }

  public void setAudioProvider( AudioSampleProvider provider ) {
    mPlayer.setAudioProvider( provider );
    updateTime();
  }

  public void seekToSampleIndex( int n ) {
    mPlayer.seek( n );
    updateTime();
  }
}
