// Stands in for the maker's MP3 scanner; the scan is mp3agic's Mp3File. The CRC, inconsistency,
// false-sync and seek-table flags are left to mp3agic's own frame checks.
package net.brirodor.sound.mp3;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.Mp3File;
import com.mpatric.mp3agic.UnsupportedTagException;

public class MP3Scanner {

  private int mnMaxSkipBytes;
  private int mnMinFrames;
  private boolean mbFullScan;

  public void setMaximumSkipBytes( int n ) {
    mnMaxSkipBytes = n;
  }

  public void setMinimumValidAudioFrames( int n ) {
    mnMinFrames = n;
  }

  public void setRequireCorrectFrameDataCRC( boolean b ) {
  }

  public void setDetectInconsistencies( boolean b ) {
  }

  public void setDetectFalseSyncs( boolean b ) {
  }

  public void setPerformFullScan( boolean b ) {
    mbFullScan = b;
  }

  public void setBuildSampleSeekTable( boolean b ) {
  }

  // Returns null when the file holds no MPEG audio frames.
  public MP3MetaData scan( RandomAccessFile raf, File file ) throws IOException {
    Mp3File mp3;
    try {
      mp3 = new Mp3File( file, 65536, mbFullScan );
    } catch( InvalidDataException | UnsupportedTagException | IllegalArgumentException e ) {
      // mp3agic throws IllegalArgumentException for files shorter than an ID3v1 tag.
      return null;
    }
    int nSkip = mp3.getStartOffset() - (mp3.hasId3v2Tag() ? mp3.getId3v2Tag().getLength() : 0);
    boolean bAudio = mp3.getFrameCount() >= mnMinFrames && nSkip <= mnMaxSkipBytes;
    return new MP3MetaData( file, mp3, bAudio ? new MP3AudioBlock( mp3 ) : null );
  }
}
