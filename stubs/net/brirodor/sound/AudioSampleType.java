// Stands in for the maker's sample types: floats in [-1, 1] or 16-bit values.
package net.brirodor.sound;

public enum AudioSampleType {
  FLOAT_32, INT_16;

  // Stores f, in [-1, 1], at index n of a float[] or short[] buffer.
  public void put( Object buffer, int n, float f ) {
    if( this == FLOAT_32 ) {
      ((float[]) buffer)[n] = f;
    }
    else {
      ((short[]) buffer)[n] = (short) Math.max( -32768, Math.min( 32767, Math.round( f * 32768 ) ) );
    }
  }
}
