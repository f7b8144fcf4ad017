// Stands in for the maker's cue sheet FILE entry with its tracks.
package net.brirodor.sound.cue;

import java.util.ArrayList;
import java.util.List;

public class CueSheetFile {

  private final String mName;
  private final CueSheetFileType mType;
  private final List<CueSheetTrack> mTracks = new ArrayList<>();

  public CueSheetFile( String name, CueSheetFileType type ) {
    mName = name;
    mType = type;
  }

  public String getName() {
    return mName;
  }

  // null for a type word this parser does not know.
  public CueSheetFileType getType() {
    return mType;
  }

  public List<CueSheetTrack> getTracks() {
    return mTracks;
  }
}
