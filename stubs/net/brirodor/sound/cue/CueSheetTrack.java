// Stands in for the maker's cue sheet TRACK entry with its indices.
package net.brirodor.sound.cue;

import java.util.ArrayList;
import java.util.List;

public class CueSheetTrack {

  private final List<CueSheetIndex> mIndices = new ArrayList<>();

  public List<CueSheetIndex> getIndices() {
    return mIndices;
  }
}
