// Stands in for the maker's WAVE "fmt " chunk.
package net.brirodor.sound.riff;

import net.brirodor.sound.AudioSampleFormat;
import net.brirodor.sound.data.DataRange;

public class RIFFWaveFormat extends RIFFChunk {

  private final int mnFormatTag;
  private final int mnChannels;
  private final int mnRateHz;
  private final int mnBits;

  public RIFFWaveFormat( DataRange range, int nFormatTag, int nChannels, int nRateHz, int nBits ) {
    super( RIFFChunkId.CHUNK_FMT, range );
    mnFormatTag = nFormatTag;
    mnChannels = nChannels;
    mnRateHz = nRateHz;
    mnBits = nBits;
  }

  public AudioSampleFormat createAudioSampleFormat() {
    return new AudioSampleFormat( mnFormatTag == 1 ? "PCM" : "format tag " + mnFormatTag, mnRateHz, mnChannels, mnBits );
  }
}
