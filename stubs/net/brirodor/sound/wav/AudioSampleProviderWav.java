// Stands in for the maker's WAV sample provider: 8-bit unsigned, 16/24/32-bit signed little-endian PCM.
package net.brirodor.sound.wav;

import java.io.IOException;

import net.brirodor.sound.AudioSampleFormat;
import net.brirodor.sound.AudioSampleProvider;
import net.brirodor.sound.AudioSampleType;
import net.brirodor.sound.data.DataAccessImplFile;

public class AudioSampleProviderWav implements AudioSampleProvider {

  private final AudioSampleFormat mFormat;
  private final AudioSampleType mType;
  private final DataAccessImplFile mAccess;
  private final int mnBytes;
  private final int mnFrameBytes;

  public AudioSampleProviderWav( AudioSampleFormat format, AudioSampleType type, DataAccessImplFile access ) {
    mFormat = format;
    mType = type;
    mAccess = access;
    mnBytes = format.getBitsPerSample() / 8;
    mnFrameBytes = mnBytes * format.getChannels();
  }

  @Override
  public int getTotalSampleCount() {
    return (int) (mAccess.getLength() / mnFrameBytes);
  }

  @Override
  public AudioSampleFormat getFormat() {
    return mFormat;
  }

  @Override
  public int read( int nStart, Object buffer, int nCount ) throws IOException {
    nCount = Math.max( 0, Math.min( nCount, getTotalSampleCount() - nStart ) );
    byte[] ab = new byte[nCount * mnFrameBytes];
    mAccess.read( (long) nStart * mnFrameBytes, ab, ab.length );
    for( int i = 0; i < ab.length / mnBytes; i++ ) {
      int n = ab[i * mnBytes + mnBytes - 1];
      for( int b = mnBytes - 2; b >= 0; b-- ) {
        n = (n << 8) | (ab[i * mnBytes + b] & 0xFF);
      }
      // 8-bit samples are unsigned.
      float f = mnBytes == 1 ? ((n & 0xFF) - 128) / 128f : (float) n / (1L << (mnBytes * 8 - 1));
      mType.put( buffer, i, f );
    }
    return nCount;
  }
}
