// Stands in for the maker's waveform panel: waveform, markers, selection, cursor and MP3 frame
// boundaries over a horizontal scroll bar.
package net.brirodor.sound.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.AdjustmentListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

import net.brirodor.sound.AudioPosition;
import net.brirodor.sound.AudioSampleProvider;
import net.brirodor.sound.AudioSampleRange;

public class AudioSampleDisplayPanel extends JPanel {

  private final JScrollBar mScrollBar = new JScrollBar( JScrollBar.HORIZONTAL );
  private final TreeSet<Integer> mMarkers = new TreeSet<>();
  private AudioSampleDisplaySetup mSetup = new AudioSampleDisplaySetup();
  private AudioSampleProvider mProvider;
  private AudioSampleRange mSelection;
  private int mnCursor = -1;
  private int mnSamplesPerFrame;

  public AudioSampleDisplayPanel() {
    super( new BorderLayout() );
    add( mScrollBar, BorderLayout.SOUTH );
    mScrollBar.addAdjustmentListener( e -> repaint() );
  }

  // Keeps a copy, so that changes to the caller's setup show only when it is set again.
  public void setSetup( AudioSampleDisplaySetup setup ) {
    mSetup = new AudioSampleDisplaySetup( setup );
    setLeftSample( getLeftSample() );
  }

  public AudioSampleDisplaySetup getSetup() {
    return mSetup;
  }

  public void setAudioProvider( AudioSampleProvider provider ) {
    mProvider = provider;
    mMarkers.clear();
    mSelection = null;
    mnCursor = -1;
    setLeftSample( 0 );
  }

  public AudioSampleProvider getAudioProvider() {
    return mProvider;
  }

  public void setSamplesPerFrame( int n ) {
    mnSamplesPerFrame = n;
    repaint();
  }

  public AudioSampleRange getSelection() {
    return mSelection;
  }

  public void setSelection( AudioSampleRange range ) {
    mSelection = range;
    repaint();
  }

  public int getCursorPosInSamples() {
    return mnCursor;
  }

  public void setCursorPosInSamples( int n ) {
    setCursorPosInSamples( n, false );
  }

  // With bScroll, a cursor outside the view scrolls it to the left edge.
  public void setCursorPosInSamples( int n, boolean bScroll ) {
    mnCursor = n;
    if( bScroll && n >= 0 && (n < getLeftSample() || n >= getSampleAtPixel( getWidth() )) ) {
      setLeftSample( n );
    }
    repaint();
  }

  public void toggleMarker( int n ) {
    if( !mMarkers.remove( n ) ) {
      mMarkers.add( n );
    }
    repaint();
  }

  public List<AudioPosition> getMarkers() {
    List<AudioPosition> list = new ArrayList<>();
    for( int n : mMarkers ) {
      list.add( new AudioPosition( n ) );
    }
    return list;
  }

  public void addAdjustmentListener( AdjustmentListener l ) {
    mScrollBar.addAdjustmentListener( l );
  }

  public int getLeftSample() {
    return mScrollBar.getValue();
  }

  public void setLeftSample( int n ) {
    int nTotal = mProvider == null ? 0 : mProvider.getTotalSampleCount();
    int nVisible = Math.min( nTotal, getSampleAtPixel( getWidth() ) - getLeftSample() );
    mScrollBar.setValues( Math.max( 0, Math.min( n, nTotal - nVisible ) ), nVisible, 0, nTotal );
    mScrollBar.setBlockIncrement( Math.max( 1, nVisible ) );
    repaint();
  }

  public int getSampleAtPixel( int x ) {
    int d = mSetup.getSampleGapPixelDist();
    return getLeftSample() + (d >= 0 ? x / (d + 1) : x * (1 - d));
  }

  private int getPixelAtSample( int n ) {
    int d = mSetup.getSampleGapPixelDist();
    return d >= 0 ? (n - getLeftSample()) * (d + 1) : (n - getLeftSample()) / (1 - d);
  }

  @Override
  public void doLayout() {
    super.doLayout();
    setLeftSample( getLeftSample() );
  }

  @Override
  protected void paintComponent( Graphics g ) {
    super.paintComponent( g );
    int w = getWidth();
    int h = getHeight() - mScrollBar.getHeight();
    if( mProvider == null || h <= 0 ) {
      return;
    }
    if( mSelection != null ) {
      g.setColor( new Color( 190, 210, 255 ) );
      int x = getPixelAtSample( mSelection.getStart() );
      g.fillRect( x, 0, getPixelAtSample( mSelection.getEnd() ) - x, h );
    }
    int nLeft = getLeftSample();
    int nCount = Math.max( 0, Math.min( mProvider.getTotalSampleCount(), getSampleAtPixel( w ) + 1 ) - nLeft );
    int nChannels = mProvider.getFormat().getChannels();
    float[] af = new float[nCount * nChannels];
    try {
      nCount = mProvider.read( nLeft, af, nCount );
    } catch( IOException e ) {
      return;
    }
    int nHeight = h / nChannels;
    g.setColor( new Color( 0, 90, 0 ) );
    for( int x = 0; x < w; x++ ) {
      int s0 = getSampleAtPixel( x ) - nLeft;
      int s1 = Math.min( nCount, Math.max( s0 + 1, getSampleAtPixel( x + 1 ) - nLeft ) );
      for( int c = 0; c < nChannels; c++ ) {
        float fMin = 1;
        float fMax = -1;
        for( int s = s0; s < s1; s++ ) {
          fMin = Math.min( fMin, af[s * nChannels + c] );
          fMax = Math.max( fMax, af[s * nChannels + c] );
        }
        int y = c * nHeight + nHeight / 2;
        if( s0 < s1 ) {
          g.drawLine( x, y - (int) (fMax * nHeight / 2), x, y - (int) (fMin * nHeight / 2) );
        }
      }
    }
    // MP3 frame boundaries, where they are at least 4 pixels apart.
    if( mnSamplesPerFrame > 0 && getPixelAtSample( nLeft + mnSamplesPerFrame ) >= 4 ) {
      g.setColor( Color.LIGHT_GRAY );
      for( int n = nLeft - nLeft % mnSamplesPerFrame; n < nLeft + nCount; n += mnSamplesPerFrame ) {
        g.drawLine( getPixelAtSample( n ), 0, getPixelAtSample( n ), h );
      }
    }
    g.setColor( Color.RED );
    for( int n : mMarkers ) {
      g.drawLine( getPixelAtSample( n ), 0, getPixelAtSample( n ), h );
    }
    if( mnCursor >= 0 ) {
      g.setColor( Color.BLACK );
      g.drawLine( getPixelAtSample( mnCursor ), 0, getPixelAtSample( mnCursor ), h );
    }
  }
}
