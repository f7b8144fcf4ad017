// Stands in for the maker's display setup panel: a spinner for the sample gap and an auto-scroll box.
package net.brirodor.sound.gui;

import java.awt.FlowLayout;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AudioSampleDisplaySetupPanel extends JPanel {

  private final List<ChangeListener> mListeners = new CopyOnWriteArrayList<>();
  private final JSpinner mGap = new JSpinner( new SpinnerNumberModel( -100, -500, 50, 1 ) );
  private final JCheckBox mAutoScroll = new JCheckBox( "Auto-scroll during playback" );
  private AudioSampleDisplaySetup mSetup = new AudioSampleDisplaySetup();

  public AudioSampleDisplaySetupPanel() {
    super( new FlowLayout( FlowLayout.LEFT ) );
    add( new JLabel( "Sample gap (pixels)" ) );
    add( mGap );
    add( mAutoScroll );
    mGap.addChangeListener( e -> {
      if( (Integer) mGap.getValue() != mSetup.getSampleGapPixelDist() ) {
        mSetup.setSampleGapPixelDist( (Integer) mGap.getValue() );
        fireChange();
      }
    } );
    mAutoScroll.addActionListener( e -> {
      mSetup.setPlaybackAutoScroll( mAutoScroll.isSelected() );
      fireChange();
    } );
  }

  public void addChangeListener( ChangeListener l ) {
    mListeners.add( l );
  }

  private void fireChange() {
    for( ChangeListener l : mListeners ) {
      l.stateChanged( new ChangeEvent( this ) );
    }
  }

  public AudioSampleDisplaySetup getSetup() {
    return mSetup;
  }

  public void setSetup( AudioSampleDisplaySetup setup ) {
    mSetup = setup;
    mGap.setValue( setup.getSampleGapPixelDist() );
    mAutoScroll.setSelected( setup.isPlaybackAutoScroll() );
    fireChange();
  }
}
