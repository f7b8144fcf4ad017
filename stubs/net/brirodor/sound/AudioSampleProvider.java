// Stands in for the maker's sample source interface.
package net.brirodor.sound;

import java.io.IOException;

public interface AudioSampleProvider {

  int getTotalSampleCount();

  AudioSampleFormat getFormat();

  // Reads up to nCount samples of all channels from nStart, interleaved, into a float[] (FLOAT_32)
  // or short[] (INT_16) buffer; returns the samples read.
  int read( int nStart, Object buffer, int nCount ) throws IOException;
}
