// Stands in for the maker's audio position: a sample index.
package net.brirodor.sound;

public class AudioPosition {

  private final int mnSample;

  public AudioPosition( int nSample ) {
    mnSample = nSample;
  }

  public int getSample() {
    return mnSample;
  }
}
