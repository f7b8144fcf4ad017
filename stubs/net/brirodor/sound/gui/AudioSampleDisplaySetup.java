// Stands in for the maker's waveform display setup: the sample gap and the playback auto-scroll flag.
package net.brirodor.sound.gui;

import net.brirodor.gui.widget.DialogPropertyRegistry;

public class AudioSampleDisplaySetup {

  // d >= 0: each sample is d + 1 pixels wide; d < 0: 1 - d samples share a pixel.
  private int mnSampleGap = -100;
  private boolean mbAutoScroll = true;

  public AudioSampleDisplaySetup() {
  }

  public AudioSampleDisplaySetup( AudioSampleDisplaySetup setup ) {
    mnSampleGap = setup.mnSampleGap;
    mbAutoScroll = setup.mbAutoScroll;
  }

  public int getSampleGapPixelDist() {
    return mnSampleGap;
  }

  public void setSampleGapPixelDist( int n ) {
    mnSampleGap = n;
  }

  public boolean isPlaybackAutoScroll() {
    return mbAutoScroll;
  }

  public void setPlaybackAutoScroll( boolean b ) {
    mbAutoScroll = b;
  }

  public void loadSettings( DialogPropertyRegistry registry ) {
    mnSampleGap = Integer.parseInt( registry.getProperty( "SampleGap", getClass(), "" + mnSampleGap ) );
    mbAutoScroll = Boolean.parseBoolean( registry.getProperty( "AutoScroll", getClass(), "" + mbAutoScroll ) );
  }

  public void saveSettings( DialogPropertyRegistry registry ) {
    registry.setProperty( "SampleGap", getClass(), "" + mnSampleGap );
    registry.setProperty( "AutoScroll", getClass(), "" + mbAutoScroll );
  }
}
