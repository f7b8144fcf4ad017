// Stands in for the maker's MP3 decoder: decodes the frames of the range with JLayer, all at once.
package net.brirodor.sound.mp3.decoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.decoder.SampleBuffer;
import net.brirodor.sound.AudioSampleFormat;
import net.brirodor.sound.AudioSampleProvider;
import net.brirodor.sound.AudioSampleType;
import net.brirodor.sound.data.DataAccessImplFile;
import net.brirodor.sound.mp3.MP3MetaData;

public class AudioSampleProviderMP3 implements AudioSampleProvider {

  private final AudioSampleFormat mFormat;
  private final AudioSampleType mType;
  private short[] mSamples = new short[65536];
  private int mnLength;

  public AudioSampleProviderMP3( MP3MetaData metaData, AudioSampleType type, DataAccessImplFile access ) throws IOException {
    mFormat = metaData.getAudioData().getHeader().createAudioSampleFormat();
    mType = type;
    byte[] ab = new byte[(int) access.getLength()];
    access.read( 0, ab, ab.length );
    Bitstream bitstream = new Bitstream( new ByteArrayInputStream( ab ) );
    Decoder decoder = new Decoder();
    try {
      for( Header header; (header = bitstream.readFrame()) != null; bitstream.closeFrame() ) {
        SampleBuffer out = (SampleBuffer) decoder.decodeFrame( header, bitstream );
        if( mnLength + out.getBufferLength() > mSamples.length ) {
          mSamples = Arrays.copyOf( mSamples, mSamples.length * 2 + out.getBufferLength() );
        }
        System.arraycopy( out.getBuffer(), 0, mSamples, mnLength, out.getBufferLength() );
        mnLength += out.getBufferLength();
      }
    } catch( JavaLayerException e ) {
      throw new IOException( e );
    }
  }

  @Override
  public int getTotalSampleCount() {
    return mnLength / mFormat.getChannels();
  }

  @Override
  public AudioSampleFormat getFormat() {
    return mFormat;
  }

  @Override
  public int read( int nStart, Object buffer, int nCount ) {
    nCount = Math.max( 0, Math.min( nCount, getTotalSampleCount() - nStart ) );
    int nChannels = mFormat.getChannels();
    for( int i = 0; i < nCount * nChannels; i++ ) {
      mType.put( buffer, i, mSamples[nStart * nChannels + i] / 32768f );
    }
    return nCount;
  }
}
