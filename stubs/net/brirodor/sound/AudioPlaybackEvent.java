// Stands in for the maker's playback progress event.
package net.brirodor.sound;

public class AudioPlaybackEvent {

  private final int mnSample;

  public AudioPlaybackEvent( int nSample ) {
    mnSample = nSample;
  }

  public int getCurrentSample() {
    return mnSample;
  }
}
