// Stands in for the maker's audio sample format: encoding (PCM, MP3 or another), rate, channels, bits.
package net.brirodor.sound;

public class AudioSampleFormat {

  private final String mEncoding;
  private final int mnRateHz;
  private final int mnChannels;
  private final int mnBits;

  public AudioSampleFormat( String encoding, int nRateHz, int nChannels, int nBits ) {
    mEncoding = encoding;
    mnRateHz = nRateHz;
    mnChannels = nChannels;
    mnBits = nBits;
  }

  public String getEncoding() {
    return mEncoding;
  }

  public int getSampleRateHz() {
    return mnRateHz;
  }

  public int getChannels() {
    return mnChannels;
  }

  public int getBitsPerSample() {
    return mnBits;
  }

  public boolean isWellDefinedPCM() {
    return "PCM".equals( mEncoding ) && mnChannels > 0 && mnRateHz > 0 && (mnBits == 8 || mnBits == 16 || mnBits == 24 || mnBits == 32);
  }

  public boolean isWellDefinedMP3() {
    return "MP3".equals( mEncoding ) && (mnChannels == 1 || mnChannels == 2) && mnRateHz > 0;
  }
}
