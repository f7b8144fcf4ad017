/*
 * Zooms the waveform on unit mouse-wheel scrolling by changing the setup's sample gap pixel
 * distance, clamped to -500..50. It then shifts the view so the sample under the pointer stays
 * roughly under it. Only the sign of the rotation is used; the step count comes from the scroll
 * amount.
 */
package net.brirodor.plugins.filehandler.audioviewer;

import java.awt.Event;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import net.brirodor.sound.gui.AudioSampleDisplaySetup;

class AudioViewerWheelListener implements MouseWheelListener {

  final AudioViewer viewer;

  AudioViewerWheelListener( AudioViewer viewer ) {
    super();
    this.viewer = viewer;
  }

  @Override
  public void mouseWheelMoved( MouseWheelEvent e ) {

    if( e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL ) {

      int nNotches = e.getWheelRotation();
      int nScrollAmount = e.getScrollAmount();

      if( nNotches != 0 && nScrollAmount != 0 ) {

        // Negative rotation zooms in by raising the gap and positive rotation lowers it.
        boolean bZoomIn = nNotches < 0;

        int nModifiers = e.getModifiers();

        boolean bCtrlDown = (nModifiers & Event.CTRL_MASK) == Event.CTRL_MASK;
        boolean bShiftDown = (nModifiers & Event.SHIFT_MASK) == Event.SHIFT_MASK;

        float stepSize = 1;
        // Shift gives fine steps of 1/3 and Ctrl coarse steps of 3; with both held, Shift wins.
        if( bShiftDown ) {
          stepSize /= 3;
        }
        else if( bCtrlDown ) {
          stepSize *= 3;
        }

        AudioSampleDisplaySetup setup = viewer.mSetupPanel.getSetup();
        float newPixelDist = setup.getSampleGapPixelDist();

        float signedStep = stepSize;
        if( !bZoomIn ) {
          signedStep = -signedStep;
        }

        // Example: gap 10, scroll amount 3, Shift held, zooming in gives 10 + 3 × 1/3 = 11 after
        // rounding.
        for( int step = 0; step < nScrollAmount; step++ ) {
          newPixelDist += signedStep;
        }

        int newPixelDistInt = Math.round( newPixelDist );
        if( newPixelDistInt < -500 ) {
          newPixelDistInt = -500;
        }
        else if( newPixelDistInt > 50 ) {
          newPixelDistInt = 50;
        }
        setup.setSampleGapPixelDist( newPixelDistInt );

        // attempt to keep sample under mouse cursor at same x-pos
        int nX = e.getX();

        int nFirstVisible = viewer.mDisplayPanel.getLeftSample();
        int nSampleUnderMouse = viewer.mDisplayPanel.getSampleAtPixel( nX );

        // This must sit between the two getSampleAtPixel reads so that the second read reflects
        // the new zoom.
        viewer.mSetupPanel.setSetup( setup );

        int newSampleUnderMouse = viewer.mDisplayPanel.getSampleAtPixel( nX );

        // Example: left sample 1000, sample under the pointer 1500 before and 1400 after, gives a
        // new left sample of 1100, which moves 1500 back under the pointer.
        int newLeftSample = nFirstVisible + nSampleUnderMouse - newSampleUnderMouse;

        viewer.mDisplayPanel.setLeftSample( newLeftSample );
      }
    }
  }
}
