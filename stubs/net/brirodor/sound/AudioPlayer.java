// Stands in for the maker's audio player. The sound device is not rebuilt: it writes to a Java Sound
// SourceDataLine when one opens, and where none does it keeps time by the clock.
package net.brirodor.sound;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

public class AudioPlayer {

  private final List<AudioPlayerListener> mPlayerListeners = new CopyOnWriteArrayList<>();
  private final List<AudioPlaybackListener> mPlaybackListeners = new CopyOnWriteArrayList<>();
  private volatile AudioSampleProvider mProvider;
  private volatile AudioSampleRange mSelection;
  private volatile int mnPos;
  private volatile boolean mbAutoRepeat;
  private volatile Thread mThread;

  public void addAudioPlayerListener( AudioPlayerListener l ) {
    mPlayerListeners.add( l );
  }

  public void addAudioPlaybackListener( AudioPlaybackListener l ) {
    mPlaybackListeners.add( l );
  }

  public void setAudioProvider( AudioSampleProvider provider ) {
    stop();
    mProvider = provider;
    mSelection = null;
    mnPos = 0;
  }

  public AudioSampleProvider getAudioProvider() {
    return mProvider;
  }

  public void setSelection( AudioSampleRange range ) {
    mSelection = range;
  }

  public void setAutoRepeat( boolean b ) {
    mbAutoRepeat = b;
  }

  public void seek( int nSample ) {
    mnPos = nSample;
  }

  public int getCurrentlyPlayingSample() {
    return mnPos;
  }

  public AudioPosition getTotalDuration() {
    AudioSampleProvider p = mProvider;
    return new AudioPosition( p == null ? 0 : p.getTotalSampleCount() );
  }

  public boolean isPlaying() {
    return mThread != null;
  }

  public synchronized void play() {
    if( mThread == null && mProvider != null ) {
      mThread = new Thread( this::run, "AudioPlayer" );
      mThread.start();
    }
  }

  public void stop() {
    Thread t = mThread;
    mThread = null;
    if( t != null ) {
      try {
        t.join();
      } catch( InterruptedException e ) {
        Thread.currentThread().interrupt();
      }
    }
  }

  private int startOf( AudioSampleRange r ) {
    return r == null ? 0 : r.getStart();
  }

  private void run() {
    AudioSampleProvider p = mProvider;
    int nChannels = p.getFormat().getChannels();
    int nRate = p.getFormat().getSampleRateHz();
    int nChunk = Math.max( 1, nRate / 20 );
    short[] an = new short[nChunk * nChannels];
    byte[] ab = new byte[an.length * 2];
    SourceDataLine line = null;
    try {
      line = AudioSystem.getSourceDataLine( new AudioFormat( nRate, 16, nChannels, true, false ) );
      line.open();
      line.start();
    } catch( Exception | LinkageError e ) {
      line = null;
    }
    long nStartMillis = System.currentTimeMillis();
    long nPlayed = 0;
    try {
      AudioSampleRange r = mSelection;
      int nEnd = r == null ? p.getTotalSampleCount() : r.getEnd();
      if( mnPos < startOf( r ) || mnPos >= nEnd ) {
        mnPos = startOf( r );
      }
      while( mThread == Thread.currentThread() ) {
        r = mSelection;
        nEnd = r == null ? p.getTotalSampleCount() : r.getEnd();
        if( mnPos >= nEnd ) {
          mnPos = startOf( r );
          if( !mbAutoRepeat ) {
            break;
          }
        }
        int nRead = p.read( mnPos, an, Math.min( nChunk, nEnd - mnPos ) );
        if( nRead <= 0 ) {
          break;
        }
        if( line != null ) {
          for( int i = 0; i < nRead * nChannels; i++ ) {
            ab[2 * i] = (byte) an[i];
            ab[2 * i + 1] = (byte) (an[i] >> 8);
          }
          line.write( ab, 0, nRead * nChannels * 2 );
        }
        else {
          nPlayed += nRead;
          Thread.sleep( Math.max( 0, nStartMillis + nPlayed * 1000 / nRate - System.currentTimeMillis() ) );
        }
        mnPos += nRead;
        for( AudioPlaybackListener l : mPlaybackListeners ) {
          l.update( new AudioPlaybackEvent( mnPos ) );
        }
      }
    } catch( Exception e ) {
      e.printStackTrace();
    }
    if( line != null ) {
      if( mThread != null ) {
        line.drain();
      }
      line.close();
    }
    mThread = null;
    for( AudioPlayerListener l : mPlayerListeners ) {
      l.update( new AudioPlayerEvent( AudioPlayerEventType.STOPPED ) );
    }
  }
}
