/*
 * Turns left-button clicks on the waveform into cursor moves and selections, ignoring every click
 * that has Alt held. A double-click moves the cursor and seeks the player. A single Shift-click
 * extends the selection, or builds one from the cursor when none exists. Ctrl+Shift double-click
 * clears the selection, and Shift double-click selects the span between the markers around the
 * click. Every selection change goes through selectRange, so the display and the player always get
 * the same range.
 */
package net.brirodor.plugins.filehandler.audioviewer;

import java.awt.Event;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import net.brirodor.sound.AudioPosition;
import net.brirodor.sound.AudioSampleRange;

class AudioViewerClickListener extends MouseAdapter {

  final AudioViewer viewer;

  AudioViewerClickListener( AudioViewer viewer ) {
    super();
    this.viewer = viewer;
  }

  @Override
  public void mouseClicked( MouseEvent e ) {

    if( e.getButton() == MouseEvent.BUTTON1 ) {
      int fMod = e.getModifiers();

      boolean bAlt = (fMod & Event.ALT_MASK) == Event.ALT_MASK;
      if( !bAlt ) {

        boolean bControl = (fMod & Event.CTRL_MASK) == Event.CTRL_MASK;
        boolean bShift = (fMod & Event.SHIFT_MASK) == Event.SHIFT_MASK;

        int nSample = viewer.mDisplayPanel.getSampleAtPixel( e.getX() );

        if( e.getClickCount() == 1 ) {

          if( bShift && !bControl ) {

            AudioSampleRange range = viewer.mDisplayPanel.getSelection();
            if( range != null ) {

              // Grows the selection toward the click: with 1000–5000 selected, a click at 200
              // gives 200–5000 and a click at 6000 gives 1000–6000; a click inside leaves it
              // unchanged.
              if( nSample < range.getStart() ) {
                selectRange( nSample, range.getEnd() );
              }
              else if( nSample > range.getEnd() ) {
                selectRange( range.getStart(), nSample );
              }
            }
            else {

              int nCursor = viewer.mDisplayPanel.getCursorPosInSamples();
              // With no selection, the range runs from the cursor to the click, and a click on the
              // cursor itself or with no cursor (-1) does nothing.
              if( nCursor >= 0 ) {
                if( nSample < nCursor ) {
                  selectRange( nSample, nCursor );
                }
                else if( nSample > nCursor ) {
                  selectRange( nCursor, nSample );
                }
              }
            }
          }
        }
        else if( e.getClickCount() == 2 ) {

          if( !bShift && !bControl ) {

            viewer.mDisplayPanel.setCursorPosInSamples( nSample );
            viewer.mPlayerPanel.seekToSampleIndex( viewer.mDisplayPanel.getCursorPosInSamples() );
          }
          else if( bShift && bControl ) {

            // Equal bounds make selectRange clear the selection in both the display and the
            // player.
            selectRange( 0, 0 );
          }
          else if( bShift && !bControl ) {

            // With markers at 1000, 4000 and 9000, a click at 5000 selects 4000–9000, and a click
            // past 9000 runs to the total sample count. The loop gives these neighbours only if
            // getMarkers returns positions in ascending order.
            int nStart = 0;
            int nEnd = viewer.mDisplayPanel.getAudioProvider().getTotalSampleCount();

            for( AudioPosition marker : viewer.mDisplayPanel.getMarkers() ) {
              int nPos = marker.getSample();

              if( nPos < nSample ) {
                nStart = nPos;
              }
              if( nPos > nSample ) {
                nEnd = nPos;
                break;
              }
            }

            selectRange( nStart, nEnd );
          }
        }
      }
    }
  }

  /**
   * An empty range (start equals end) clears both selections and leaves the cursor alone. A
   * non-empty one moves the cursor to its start and seeks the player to the cursor position as
   * read back from the display panel.
   */
  private void selectRange( int nStart, int nEnd ) {

    AudioSampleRange range = nStart != nEnd ? new AudioSampleRange( nStart, nEnd ) : null;
    viewer.mDisplayPanel.setSelection( range );
    viewer.mPlayerPanel.getPlayer().setSelection( range );

    if( range != null ) {
      viewer.mDisplayPanel.setCursorPosInSamples( nStart );
      viewer.mPlayerPanel.seekToSampleIndex( viewer.mDisplayPanel.getCursorPosInSamples() );
    }
  }
}
