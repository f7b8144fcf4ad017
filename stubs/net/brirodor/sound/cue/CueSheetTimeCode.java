// Stands in for the maker's cue sheet time code: mm:ss:ff with 75 frames a second.
package net.brirodor.sound.cue;

public class CueSheetTimeCode implements Comparable<CueSheetTimeCode> {

  private final long mnFrames;

  public CueSheetTimeCode( long nFrames ) {
    mnFrames = nFrames;
  }

  public long getMillis() {
    return mnFrames * 1000 / 75;
  }

  @Override
  public int compareTo( CueSheetTimeCode o ) {
    return Long.compare( mnFrames, o.mnFrames );
  }
}
