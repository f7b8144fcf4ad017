// Stands in for the maker's byte range within a file.
package net.brirodor.sound.data;

public class DataRange {

  private final long mnOffset;
  private final long mnLength;

  public DataRange( long nOffset, long nLength ) {
    mnOffset = nOffset;
    mnLength = nLength;
  }

  public long getOffset() {
    return mnOffset;
  }

  public long getLength() {
    return mnLength;
  }
}
