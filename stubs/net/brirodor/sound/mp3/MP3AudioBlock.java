// Stands in for the maker's block of MP3 audio frames and its frame header.
package net.brirodor.sound.mp3;

import com.mpatric.mp3agic.Mp3File;

import net.brirodor.sound.AudioSampleFormat;
import net.brirodor.sound.data.DataRange;

public class MP3AudioBlock {

  private final Mp3File mMp3;

  public MP3AudioBlock( Mp3File mp3 ) {
    mMp3 = mp3;
  }

  public DataRange getRange() {
    return new DataRange( mMp3.getStartOffset(), mMp3.getEndOffset() + 1 - mMp3.getStartOffset() );
  }

  public Header getHeader() {
    return new Header();
  }

  public class Header {

    public AudioSampleFormat createAudioSampleFormat() {
      return new AudioSampleFormat( "MP3", mMp3.getSampleRate(), "Mono".equals( mMp3.getChannelMode() ) ? 1 : 2, 16 );
    }

    public int getSamplesPerFrame() {
      switch( mMp3.getLayer() ) {
        case "I":
          return 384;
        case "II":
          return 1152;
        default:
          return "1.0".equals( mMp3.getVersion() ) ? 1152 : 576;
      }
    }
  }
}
