// Stands in for the maker's file access: reads bytes at positions inside a range of a file.
package net.brirodor.sound.data;

import java.io.IOException;
import java.io.RandomAccessFile;

public class DataAccessImplFile {

  private final RandomAccessFile mFile;
  private final DataRange mRange;

  public DataAccessImplFile( RandomAccessFile file, DataRange range ) {
    mFile = file;
    mRange = range;
  }

  public long getLength() {
    return mRange.getLength();
  }

  // Reads up to nLength bytes from nPos within the range; returns the bytes read.
  public synchronized int read( long nPos, byte[] ab, int nLength ) throws IOException {
    nLength = (int) Math.max( 0, Math.min( nLength, mRange.getLength() - nPos ) );
    mFile.seek( mRange.getOffset() + nPos );
    mFile.readFully( ab, 0, nLength );
    return nLength;
  }
}
