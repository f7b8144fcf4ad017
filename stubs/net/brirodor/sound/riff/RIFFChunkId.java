// Stands in for the maker's RIFF chunk ids.
package net.brirodor.sound.riff;

public final class RIFFChunkId {

  public static final String RIFF = "RIFF";
  public static final String RIFF_TYPE_WAVE = "WAVE";
  public static final String CHUNK_FMT = "fmt ";
  public static final String CHUNK_DATA = "data";
}
