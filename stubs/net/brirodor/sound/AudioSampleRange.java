// Stands in for the maker's range of sample indices.
package net.brirodor.sound;

public class AudioSampleRange {

  private final int mnStart;
  private final int mnEnd;

  public AudioSampleRange( int nStart, int nEnd ) {
    mnStart = nStart;
    mnEnd = nEnd;
  }

  public int getStart() {
    return mnStart;
  }

  public int getEnd() {
    return mnEnd;
  }
}
