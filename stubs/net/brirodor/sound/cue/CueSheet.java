// Stands in for the maker's parsed cue sheet: its FILE entries in order.
package net.brirodor.sound.cue;

import java.util.ArrayList;
import java.util.List;

public class CueSheet {

  private final List<CueSheetFile> mFiles = new ArrayList<>();

  public List<CueSheetFile> getFiles() {
    return mFiles;
  }

  public CueSheetFile getLastFile() {
    return mFiles.isEmpty() ? null : mFiles.get( mFiles.size() - 1 );
  }
}
