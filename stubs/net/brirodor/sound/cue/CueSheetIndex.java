// Stands in for the maker's cue sheet INDEX entry.
package net.brirodor.sound.cue;

public class CueSheetIndex {

  private final CueSheetTimeCode mStart;

  public CueSheetIndex( CueSheetTimeCode start ) {
    mStart = start;
  }

  public CueSheetTimeCode getStartTime() {
    return mStart;
  }
}
