// Stands in for the maker's RIFF scanner: reads the RIFF header and its list of chunks.
package net.brirodor.sound.riff;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.brirodor.sound.data.DataRange;

public class RIFFScanner {

  private boolean mbAutoFix;

  public void setAutoFixChunkSizes( boolean b ) {
    mbAutoFix = b;
  }

  private static String readId( RandomAccessFile file ) throws IOException {
    byte[] ab = new byte[4];
    file.readFully( ab );
    return new String( ab, StandardCharsets.ISO_8859_1 );
  }

  private static long readInt( RandomAccessFile file, int nBytes ) throws IOException {
    long n = 0;
    for( int i = 0; i < nBytes; i++ ) {
      n |= (long) file.readUnsignedByte() << (8 * i);
    }
    return n;
  }

  // Returns null for a file that does not start with a RIFF header.
  public RIFFType scan( RandomAccessFile file ) throws RIFFException, IOException {
    file.seek( 0 );
    if( !RIFFChunkId.RIFF.equals( readId( file ) ) ) {
      return null;
    }
    long nEnd = Math.min( file.length(), 8 + readInt( file, 4 ) );
    String type = readId( file );
    List<RIFFChunk> children = new ArrayList<>();
    long nPos = 12;
    while( nPos + 8 <= nEnd ) {
      file.seek( nPos );
      String id = readId( file );
      long nSize = readInt( file, 4 );
      if( nPos + 8 + nSize > file.length() ) {
        if( !mbAutoFix ) {
          throw new RIFFException( "chunk '" + id + "' runs past the end of the file" );
        }
        nSize = file.length() - nPos - 8;
      }
      DataRange range = new DataRange( nPos + 8, nSize );
      if( RIFFChunkId.CHUNK_FMT.equals( id ) ) {
        int nTag = (int) readInt( file, 2 );
        int nChannels = (int) readInt( file, 2 );
        int nRate = (int) readInt( file, 4 );
        file.skipBytes( 6 );
        children.add( new RIFFWaveFormat( range, nTag, nChannels, nRate, (int) readInt( file, 2 ) ) );
      }
      else {
        children.add( new RIFFChunk( id, range ) );
      }
      nPos += 8 + nSize + (nSize & 1);
    }
    return new RIFFType( RIFFChunkId.RIFF, new DataRange( 8, nEnd - 8 ), type, children );
  }
}
