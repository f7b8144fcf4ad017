// Stands in for the maker's RIFF chunk: an id and the range of its data.
package net.brirodor.sound.riff;

import net.brirodor.sound.data.DataRange;

public class RIFFChunk {

  private final String mId;
  private final DataRange mRange;

  public RIFFChunk( String id, DataRange range ) {
    mId = id;
    mRange = range;
  }

  public String getId() {
    return mId;
  }

  public DataRange getDataRange() {
    return mRange;
  }
}
