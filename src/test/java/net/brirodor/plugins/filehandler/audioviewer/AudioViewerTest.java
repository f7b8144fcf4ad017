/*
 * JUnit 4 tests that drive the audio viewer plug-in through its handler, building the interface
 * and then setting the file, the same two calls FileViewerHost makes. Each test writes a WAV, MP3,
 * cue sheet or text file into a temporary folder and opens it with open(). It then checks the
 * status message, sample count, markers, selection or settings the viewer ends up with. wav()
 * builds WAV files byte by byte, so a test can choose the format tag, channels, bits and a
 * declared data size that differs from the bytes written. Clicks and wheel turns go straight to
 * the display panel's listeners, so their effects are visible as soon as the call returns.
 */
package net.brirodor.plugins.filehandler.audioviewer;

import static org.junit.Assert.*;

import java.awt.Event;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.brirodor.gui.widget.DialogPropertyRegistry;
import net.brirodor.gui.widget.FileHandlerNotSupportedException;
import net.brirodor.gui.widget.FileType;
import net.brirodor.sound.AudioPlayerEventType;
import net.brirodor.sound.AudioPosition;
import net.brirodor.sound.AudioSampleRange;
import net.brirodor.sound.gui.AudioSampleDisplaySetup;
import net.brirodor.sound.mp3.gui.MP3MetaDataDialog;

public class AudioViewerTest {

  /**
   * Each test gets a fresh folder that JUnit deletes afterwards; all files go in its root, so a
   * cue sheet can name a WAV by its bare file name.
   */
  @Rule
  public TemporaryFolder mTmp = new TemporaryFolder();

  /**
   * JUnit 4 creates a new instance for each test method, so each test has its own handler; open()
   * and the direct setFileIntoControls calls in rejectedCueSheets all use it.
   */
  private final AudioViewerHandler mHandler = new AudioViewerHandler();

  // A RIFF/WAVE file at 8000 Hz whose data chunk holds nBytes bytes and declares nDeclared.
  private File wav( String name, int nTag, int nChannels, int nBits, int nBytes, int nDeclared ) throws Exception {
    // The 44 header bytes are the 12-byte RIFF header, the fmt chunk (8-byte header plus a 16-byte
    // body) and the 8-byte data chunk header, all little-endian.
    ByteBuffer b = ByteBuffer.allocate( 44 + nBytes ).order( ByteOrder.LITTLE_ENDIAN );
    // The RIFF size counts from WAVE onward, 36 + nDeclared, so it follows the declared data size
    // rather than the bytes written.
    b.put( "RIFF".getBytes() ).putInt( 36 + nDeclared ).put( "WAVEfmt ".getBytes() ).putInt( 16 );
    // The byte rate is the rate times the frame size: stereo 16-bit gives 8000 * 2 * 16 / 8 =
    // 32000.
    b.putShort( (short) nTag ).putShort( (short) nChannels ).putInt( 8000 ).putInt( 8000 * nChannels * nBits / 8 );
    b.putShort( (short) (nChannels * nBits / 8) ).putShort( (short) nBits ).put( "data".getBytes() ).putInt( nDeclared );
    for( int i = 0; i < nBytes; i++ ) {
      // Byte i holds i * 7 cut to eight bits, so the first two bytes are 0 and 7. As a
      // little-endian 16-bit sample that is 0x0700; as an unsigned 8-bit WAV sample, 0 is the
      // bottom of the range, hence -1 in wavStatusBranches.
      b.put( (byte) (i * 7) );
    }
    return write( name, b.array() );
  }

  private File write( String name, byte[] ab ) throws Exception {
    File f = new File( mTmp.getRoot(), name );
    Files.write( f.toPath(), ab );
    return f;
  }

  private File mp3( String name ) throws Exception {
    // Copies the tone.mp3 resource that sits next to this class under any name, so a test can give
    // MP3 data another extension.
    return write( name, getClass().getResourceAsStream( "tone.mp3" ).readAllBytes() );
  }

  private AudioViewer open( File f ) throws Exception {
    AudioViewer v = (AudioViewer) mHandler.buildUserInterface();
    mHandler.setFileIntoControls( f, new FileType() );
    // A fixed 1000 by 200 pixel panel keeps the pixel-to-sample arithmetic in the click and wheel
    // tests repeatable.
    v.mDisplayPanel.setSize( 1000, 200 );
    return v;
  }

  private static Object field( Object o, String name ) throws Exception {
    Field f = o.getClass().getDeclaredField( name );
    f.setAccessible( true );
    return f.get( o );
  }

  private static int count( AudioViewer v ) {
    return v.mDisplayPanel.getAudioProvider().getTotalSampleCount();
  }

  private static float firstSample( AudioViewer v ) throws Exception {
    // Two slots, so one interleaved stereo frame fits; index 0 is the first channel of sample 0.
    float[] af = new float[2];
    v.mDisplayPanel.getAudioProvider().read( 0, af, 1 );
    return af[0];
  }

  private static void assertStatus( String expected, AudioViewer v ) throws Exception {
    assertEquals( expected, field( v, "mStatusMessage" ) );
  }

  @Test
  public void versionInfoPrintsVendorVersionAndStatus() {
    // System.out is put back before the comparison, so a failing assertion does not leave later
    // output captured.
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    System.setOut( new PrintStream( buffer ) );
    VersionInfo.main( new String[0] );
    System.setOut( out );
    assertEquals( "Alex Example (private), Switzerland\n0.19.784\nalpha\n", buffer.toString() );
  }

  @Test
  public void settingsComeBackThroughTheSettingsFile() throws Exception {
    DialogPropertyRegistry registry = new DialogPropertyRegistry();
    AudioViewer v = new AudioViewer( registry );
    ((JSplitPane) v.getComponent( 0 )).setDividerLocation( 345 );
    v.mPlayerPanel.setDisplayRemainingPlayTime( true );
    v.mPlayerPanel.setAutoRepeat( true );
    AudioSampleDisplaySetup setup = new AudioSampleDisplaySetup();
    setup.setSampleGapPixelDist( 7 );
    setup.setPlaybackAutoScroll( false );
    v.mSetupPanel.setSetup( setup );
    v.saveSettings( registry );
    File f = mTmp.newFile();
    registry.store( f );
    // A new registry filled only from the file, so the second viewer sees only values that
    // survived being written as properties text.
    registry = new DialogPropertyRegistry();
    registry.load( f );

    v = new AudioViewer( registry );
    assertEquals( 345, ((JSplitPane) v.getComponent( 0 )).getDividerLocation() );
    assertTrue( v.mPlayerPanel.isDisplayRemainingPlayTime() );
    assertTrue( v.mPlayerPanel.isAutoRepeat() );
    assertEquals( 7, v.mDisplayPanel.getSetup().getSampleGapPixelDist() );
    assertFalse( v.mDisplayPanel.getSetup().isPlaybackAutoScroll() );
  }

  @Test
  public void opensWavAsTheHostDoes() throws Exception {
    // Stereo 16-bit: 4000 bytes / 4 bytes per frame = 1000 samples; the first sample is 0x0700 /
    // 32768 ≈ 0.0547.
    AudioViewer v = open( wav( "a.wav", 1, 2, 16, 4000, 4000 ) );
    assertStatus( "OK", v );
    assertEquals( 1000, count( v ) );
    assertEquals( 0x0700 / 32768f, firstSample( v ), 1e-6 );
  }

  @Test
  public void wavStatusBranches() throws Exception {
    // Mono 8-bit uses one byte per sample, so 300 bytes give 300 samples.
    AudioViewer v = open( wav( "mono8.wav", 1, 1, 8, 300, 300 ) );
    assertStatus( "OK", v );
    assertEquals( 300, count( v ) );
    assertEquals( -1f, firstSample( v ), 1e-6 );
    // Declares 100000 data bytes but writes only 400; the status is still expected to be OK, with
    // 400 / 2 = 200 samples counted from the bytes actually present.
    v = open( wav( "autofix.wav", 1, 1, 16, 400, 100000 ) );
    assertStatus( "OK", v );
    assertEquals( 200, count( v ) );
    // Two bytes are less than one 4-byte stereo 16-bit frame.
    assertStatus( "no audio data", open( wav( "short.wav", 1, 2, 16, 2, 2 ) ) );
    // Format tag 3 with 32 bits is IEEE float in the WAV format.
    assertStatus( "unsupported file format", open( wav( "float.wav", 3, 1, 32, 400, 400 ) ) );
    assertStatus( "unsupported file format", open( write( "text.wav", "hello".getBytes() ) ) );
  }

  @Test
  public void opensMp3AsTheHostDoes() throws Exception {
    AudioViewer v = open( mp3( "tone.mp3" ) );
    assertStatus( "OK", v );
    // Only a lower bound, so the exact frame count of the resource does not matter; 1152 is the
    // sample count of one MPEG-1 Layer III frame.
    assertTrue( count( v ) > 17000 );
    assertEquals( 1152, field( v, "mnSamplesPerFrame" ) );
    assertNotNull( field( v, "mInfoAction" ) );
  }

  @Test
  public void mp3InfoActionOpensDialogWithGroupedNumbers() throws Exception {
    // The stub base class reads host variables from system properties. The property is cleared
    // before the action runs, so the apostrophes expected below show that the value was read while
    // the file was opening.
    System.setProperty( "GroupChar", "'" );
    AudioViewer v = open( mp3( "tone.mp3" ) );
    System.clearProperty( "GroupChar" );
    ((MP3InfoAction) field( v, "mInfoAction" )).actionPerformed( null );
    // Searches all windows for a visible metadata dialog and disposes it so it does not linger
    // into later tests; if the loop ends without finding one, the test fails.
    for( Window w : Window.getWindows() ) {
      if( w instanceof MP3MetaDataDialog && w.isVisible() ) {
        // Relies on the dialog's content pane holding a scroll pane whose view is the text area.
        String text = ((JTextArea) ((JScrollPane) ((MP3MetaDataDialog) w).getContentPane().getComponent( 0 )).getViewport().getView()).getText();
        assertTrue( text, text.contains( "4'077 bytes" ) && text.contains( "44'100 Hz" ) && text.contains( "Test Tone" ) );
        w.dispose();
        return;
      }
    }
    fail( "no dialog" );
  }

  @Test
  public void extensionFallbacks() throws Exception {
    // MP3 data under a .dat name is still expected to open as MP3, which the 1152 samples per
    // frame show.
    AudioViewer v = open( mp3( "tone.dat" ) );
    assertStatus( "OK", v );
    assertEquals( 1152, field( v, "mnSamplesPerFrame" ) );
    // WAV data under a .mp3 name: mono 16-bit, so 4000 / 2 = 2000 samples.
    v = open( wav( "wave.mp3", 1, 1, 16, 4000, 4000 ) );
    assertStatus( "OK", v );
    assertEquals( 2000, count( v ) );
    assertStatus( "unsupported file format", open( write( "text.mp3", "hello there".getBytes() ) ) );
  }

  private File cue( String text ) throws Exception {
    // Always named sheet.cue and written in the same folder as the WAV files, so its FILE lines
    // refer to files written earlier in the test.
    return write( "sheet.cue", text.getBytes() );
  }

  @Test
  public void cueIndicesBecomeMarkers() throws Exception {
    // Mono 16-bit: 48000 bytes = 24000 samples = 3 s at 8000 Hz. Cue times are mm:ss:ff with 75
    // frames per second.
    wav( "x.wav", 1, 1, 16, 48000, 48000 );
    // REM and TITLE are expected to be passed over. INDEX 00 at 1 s gives 8000; INDEX 01 at 1 s +
    // 30 frames = 1.4 s gives 11200. The index at 9 s lies past the 3 s file, so it gives no
    // marker.
    AudioViewer v = open( cue( "REM x\nFILE \"x.wav\" WAVE\n TRACK 01 AUDIO\n  INDEX 01 00:00:00\n TRACK 02 AUDIO\n  TITLE \"b\"\n  INDEX 00 00:01:00\n"
        + "  INDEX 01 00:01:30\n TRACK 03 AUDIO\n  INDEX 01 00:09:00\n" ) );
    List<Integer> markers = new ArrayList<>();
    for( AudioPosition p : v.mDisplayPanel.getMarkers() ) {
      markers.add( p.getSample() );
    }
    assertEquals( List.of( 0, 8000, 11200 ), markers );
  }

  @Test
  public void rejectedCueSheets() throws Exception {
    wav( "x.wav", 1, 1, 16, 48000, 48000 );
    String track = "\nTRACK 01 AUDIO\nINDEX 01 00:00:00\n";
    // An MP3 is opened first, so the final check shows that refused sheets leave the info button
    // disabled even after a file that had MP3 information.
    AudioViewer v = open( mp3( "tone.mp3" ) );
    // In order: a file that does not exist, two FILE entries, a type word the parser does not
    // know, a BINARY file, a seconds field of 61, and a TRACK before any FILE.
    for( String sheet : new String[] { "FILE y.wav WAVE", "FILE x.wav WAVE\nFILE x.wav WAVE", "FILE x.wav OGG", "FILE x.wav BINARY",
        "FILE x.wav WAVE\nTRACK 01 AUDIO\nINDEX 01 00:61:00", "TRACK 01 AUDIO\nFILE x.wav WAVE" } ) {
      try {
        mHandler.setFileIntoControls( cue( sheet + track ), new FileType() );
        fail( sheet );
      } catch( FileHandlerNotSupportedException e ) {
        // expected
      }
    }
    assertFalse( ((JButton) field( v.mPlayerPanel, "mInfo" )).isEnabled() );
  }

  private static void click( AudioViewer v, int x, int nModifiers, int nCount ) {
    // The modifiers are old AWT Event masks; y = 10 lies inside the 200-pixel-high panel.
    MouseEvent e = new MouseEvent( v.mDisplayPanel, MouseEvent.MOUSE_CLICKED, 0, nModifiers, x, 10, nCount, false, MouseEvent.BUTTON1 );
    // The listeners are called directly rather than through the event queue, so the click has
    // taken effect when click() returns.
    for( MouseListener l : v.mDisplayPanel.getMouseListeners() ) {
      l.mouseClicked( e );
    }
  }

  private static void assertSelection( AudioViewer v, int nStart, int nEnd ) {
    AudioSampleRange r = v.mDisplayPanel.getSelection();
    // Compared as one string so a failure shows both ends at once.
    assertEquals( nStart + "-" + nEnd, r.getStart() + "-" + r.getEnd() );
    assertEquals( nStart, v.mDisplayPanel.getCursorPosInSamples() );
    // A selection is also expected to move the cursor and the player to its start.
    assertEquals( nStart, v.mPlayerPanel.getPlayer().getCurrentlyPlayingSample() );
  }

  private AudioViewer wideViewer( int nGap ) throws Exception {
    // Mono 16-bit: 160000 bytes = 80000 samples. With gap 0 the click tests expect pixel x to map
    // to sample x.
    AudioViewer v = open( wav( "long.wav", 1, 1, 16, 160000, 160000 ) );
    AudioSampleDisplaySetup setup = new AudioSampleDisplaySetup();
    setup.setSampleGapPixelDist( nGap );
    v.mSetupPanel.setSetup( setup );
    return v;
  }

  @Test
  public void clickRules() throws Exception {
    AudioViewer v = wideViewer( 0 );
    int nShift = Event.SHIFT_MASK;
    // A shift-click before any cursor is set is expected to select nothing.
    click( v, 100, nShift, 1 );
    assertNull( v.mDisplayPanel.getSelection() );
    click( v, 100, 0, 2 );
    assertEquals( 100, v.mDisplayPanel.getCursorPosInSamples() );
    assertEquals( 100, v.mPlayerPanel.getPlayer().getCurrentlyPlayingSample() );
    click( v, 300, nShift, 1 );
    assertSelection( v, 100, 300 );
    // A shift-click to the left of the selection moves its start, giving 50-300.
    click( v, 50, nShift, 1 );
    assertSelection( v, 50, 300 );
    // A shift-click inside the selection leaves it unchanged, and so does one with Alt held as
    // well.
    click( v, 200, nShift, 1 );
    assertSelection( v, 50, 300 );
    click( v, 400, nShift | Event.ALT_MASK, 1 );
    assertSelection( v, 50, 300 );
    click( v, 200, nShift | Event.CTRL_MASK, 2 );
    assertNull( v.mDisplayPanel.getSelection() );
    v.mDisplayPanel.toggleMarker( 150 );
    v.mDisplayPanel.toggleMarker( 400 );
    // With markers at 150 and 400, a shift double click selects the span between the markers
    // around the point. At 200 that gives 150-400; on marker 150 itself it gives 0-400; past the
    // last marker, at 500, it runs to the end, 80000.
    click( v, 200, nShift, 2 );
    assertSelection( v, 150, 400 );
    click( v, 150, nShift, 2 );
    assertSelection( v, 0, 400 );
    click( v, 500, nShift, 2 );
    assertSelection( v, 400, 80000 );
  }

  private static void wheel( AudioViewer v, int nGap, int nRotation, int nModifiers, int nExpectedGap ) {
    AudioSampleDisplaySetup setup = new AudioSampleDisplaySetup();
    setup.setSampleGapPixelDist( nGap );
    v.mSetupPanel.setSetup( setup );
    v.mDisplayPanel.setLeftSample( 10000 );
    // The sample under pixel 120 before the zoom is compared with the one after it, so the zoom
    // must keep the point under the mouse in place.
    int nUnderMouse = v.mDisplayPanel.getSampleAtPixel( 120 );
    MouseWheelEvent e = new MouseWheelEvent( v.mDisplayPanel, MouseEvent.MOUSE_WHEEL, 0, nModifiers, 120, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, nRotation );
    v.mDisplayPanel.getMouseWheelListeners()[0].mouseWheelMoved( e );
    assertEquals( nExpectedGap, v.mDisplayPanel.getSetup().getSampleGapPixelDist() );
    // The tolerance is one sample for a gap of -1 or more, and the gap's magnitude below that,
    // e.g. 7 for -7.
    assertEquals( nUnderMouse, v.mDisplayPanel.getSampleAtPixel( 120 ), Math.max( 1, -nExpectedGap ) );
  }

  @Test
  public void wheelRules() throws Exception {
    AudioViewer v = wideViewer( 0 );
    // Each row gives start gap, rotation, modifiers and expected gap. The last two rows start one
    // away from 50 and -500 and expect to land exactly on them.
    wheel( v, 0, -1, 0, 3 );
    wheel( v, 2, 1, Event.CTRL_MASK, -7 );
    wheel( v, 0, -1, Event.SHIFT_MASK | Event.CTRL_MASK, 1 );
    wheel( v, 49, -1, Event.CTRL_MASK, 50 );
    wheel( v, -499, 1, Event.CTRL_MASK, -500 );
  }

  @Test
  public void playsToTheEndOfTheSelectionAndClearsTheCursor() throws Exception {
    // Mono 16-bit: 3200 bytes = 1600 samples, 0.2 s at 8000 Hz.
    AudioViewer v = open( wav( "play.wav", 1, 1, 16, 3200, 3200 ) );
    CountDownLatch stopped = new CountDownLatch( 1 );
    List<Integer> played = new ArrayList<>();
    v.mPlayerPanel.getPlayer().addAudioPlaybackListener( e -> played.add( e.getCurrentSample() ) );
    v.mPlayerPanel.getPlayer().addAudioPlayerListener( e -> {
      if( e.getType() == AudioPlayerEventType.STOPPED ) {
        stopped.countDown();
      }
    } );
    // The cursor is placed at sample 10, before the selection set next; the checks below cover
    // that case.
    click( v, 10, 0, 2 );
    v.mPlayerPanel.getPlayer().setSelection( new AudioSampleRange( 400, 1200 ) );
    v.mPlayerPanel.getPlayer().play();
    // Waits up to 5 s for STOPPED; the 800 selected samples take 0.1 s at 8000 Hz.
    assertTrue( stopped.await( 5, TimeUnit.SECONDS ) );
    // An empty task that is run and waited for on the Swing thread lets events queued before it
    // finish, so the viewer's reaction to the stop is in place before the cursor check.
    SwingUtilities.invokeAndWait( () -> { } );
    assertEquals( 1200, (int) played.get( played.size() - 1 ) );
    assertTrue( played.get( 0 ) > 400 );
    assertEquals( -1, v.mDisplayPanel.getCursorPosInSamples() );
  }

  @Test
  public void jumpToMarkerRules() throws Exception {
    // Mono 16-bit: 2000 bytes = 1000 samples, so the last index is 999.
    AudioViewer v = open( wav( "jump.wav", 1, 1, 16, 2000, 2000 ) );
    JumpToMarkerAction next = new JumpToMarkerAction( v.mDisplayPanel, v.mPlayerPanel, true );
    JumpToMarkerAction prev = new JumpToMarkerAction( v.mDisplayPanel, v.mPlayerPanel, false );
    v.mDisplayPanel.toggleMarker( 500 );
    v.mDisplayPanel.toggleMarker( 100 );
    v.mPlayerPanel.seekToSampleIndex( 300 );
    // From 300, next gives 500. Next again has no marker ahead and gives the last sample, 999.
    // Three steps back give 500, 100 and then 0, the start.
    int[] expected = { 500, 999, 500, 100, 0 };
    JumpToMarkerAction[] actions = { next, next, prev, prev, prev };
    for( int i = 0; i < expected.length; i++ ) {
      actions[i].actionPerformed( null );
      assertEquals( expected[i], v.mDisplayPanel.getCursorPosInSamples() );
      assertEquals( expected[i], v.mPlayerPanel.getPlayer().getCurrentlyPlayingSample() );
    }
    // A position 200 samples past the 1000-sample end; from there, next is expected to land on
    // marker 500.
    v.mPlayerPanel.seekToSampleIndex( 1000 + 200 );
    next.actionPerformed( null );
    assertEquals( 500, v.mDisplayPanel.getCursorPosInSamples() );
  }
}
