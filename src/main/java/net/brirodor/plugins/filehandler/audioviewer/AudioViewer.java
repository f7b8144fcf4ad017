/*
 * Shows a WAV or MP3 file, opened directly or through a CUE sheet that names one audio file, as a
 * waveform with a player and a format tab beside it. setFile is the entry point. It closes the
 * previous file, resets all per-file state and picks a loader by extension. If that loader finds
 * nothing it falls back to MP3, then WAV, and it places CUE index times as markers. A successful
 * loader opens two RandomAccessFile handles on the same file, so the display provider (32-bit
 * float samples) and the player provider (16-bit int samples) each keep their own file position.
 * Player events reach the display only through the Swing event thread. The click and wheel
 * listeners in this package work on the package-private panels.
 */
package net.brirodor.plugins.filehandler.audioviewer;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelListener;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.brirodor.gui.widget.DialogPropertyRegistry;
import net.brirodor.gui.widget.FileHandlerNotSupportedException;
import net.brirodor.sound.AudioPlaybackEvent;
import net.brirodor.sound.AudioPlaybackListener;
import net.brirodor.sound.AudioPlayerEvent;
import net.brirodor.sound.AudioPlayerEventType;
import net.brirodor.sound.AudioPlayerListener;
import net.brirodor.sound.AudioSampleFormat;
import net.brirodor.sound.AudioSampleProvider;
import net.brirodor.sound.AudioSampleType;
import net.brirodor.sound.cue.CueSheet;
import net.brirodor.sound.cue.CueSheetException;
import net.brirodor.sound.cue.CueSheetFile;
import net.brirodor.sound.cue.CueSheetFileType;
import net.brirodor.sound.cue.CueSheetIndex;
import net.brirodor.sound.cue.CueSheetParser;
import net.brirodor.sound.cue.CueSheetTimeCode;
import net.brirodor.sound.cue.CueSheetTrack;
import net.brirodor.sound.data.DataAccessImplFile;
import net.brirodor.sound.data.DataRange;
import net.brirodor.sound.gui.AudioPlayerPanel;
import net.brirodor.sound.gui.AudioSampleDisplayPanel;
import net.brirodor.sound.gui.AudioSampleDisplaySetup;
import net.brirodor.sound.gui.AudioSampleDisplaySetupPanel;
import net.brirodor.sound.gui.AudioSampleFormatPanel;
import net.brirodor.sound.mp3.MP3AudioBlock;
import net.brirodor.sound.mp3.MP3MetaData;
import net.brirodor.sound.mp3.MP3Scanner;
import net.brirodor.sound.mp3.decoder.AudioSampleProviderMP3;
import net.brirodor.sound.riff.RIFFChunk;
import net.brirodor.sound.riff.RIFFChunkId;
import net.brirodor.sound.riff.RIFFException;
import net.brirodor.sound.riff.RIFFScanner;
import net.brirodor.sound.riff.RIFFType;
import net.brirodor.sound.riff.RIFFWaveFormat;
import net.brirodor.sound.wav.AudioSampleProviderWav;
import net.brirodor.util.FileTool;
import net.brirodor.util.Logger;
import net.brirodor.util.lang.Message;

public class AudioViewer extends JPanel {

  private static final Logger logger = Logger.getLogger(AudioViewer.class);

  private static final long serialVersionUID = 3158101404197281963L;

  /**
   * Created lazily by getWavScanner and getMp3Scanner, then reused for every file this viewer
   * loads.
   */
  private RIFFScanner mWavScanner;
  private MP3Scanner mMP3Scanner;

  /**
   * Package-private, like mSetupPanel and mDisplayPanel, so AudioViewerClickListener and
   * AudioViewerWheelListener can drive them directly.
   */
  final AudioPlayerPanel mPlayerPanel;
  private final AudioSampleFormatPanel mFormatPanel;
  final AudioSampleDisplaySetupPanel mSetupPanel;
  final AudioSampleDisplayPanel mDisplayPanel;

  private final JSplitPane mSplitter;

  /**
   * Set only by loadCue, and only once its audio file has loaded; setFile turns its index start
   * times into display markers.
   */
  private CueSheet mCueSheet;

  private AudioSampleFormat mSampleFormat;
  /**
   * Samples per frame from the first MP3 audio block header; it stays 0 for WAV or when nothing
   * loads, and is handed to the display panel as is.
   */
  private int mnSamplesPerFrame;
  private String mStatusMessage;
  private Action mInfoAction;

  /**
   * Read by loadMp3 when it builds MP3InfoAction, so a new value only reaches the info action of
   * files loaded afterwards.
   */
  private char mnGroupChar;

  /**
   * Handle read by mDisplayProvider; loadWav and loadMp3 close it again when loading fails.
   */
  private RandomAccessFile mDisplayFile;
  private AudioSampleProvider mDisplayProvider;

  /**
   * Separate handle used only by mPlayerProvider, opened only after the display provider was
   * built.
   */
  private RandomAccessFile mPlayerFile;
  private AudioSampleProvider mPlayerProvider;

  /**
   * Puts the player and tabs on the left of a splitter and the waveform on the right, with the
   * divider restored from the registry (default 230), then wires panel and player events together
   * and applies the stored settings.
   */
  public AudioViewer( DialogPropertyRegistry registry ) {
    super();

    setLayout( new BorderLayout() );

    final Class<?> cls = AudioViewer.class;

    mPlayerPanel = new AudioPlayerPanel();
    mFormatPanel = new AudioSampleFormatPanel();

    mSetupPanel = new AudioSampleDisplaySetupPanel();
    mDisplayPanel = new AudioSampleDisplayPanel();

    JTabbedPane tabs = new JTabbedPane( SwingConstants.TOP, JTabbedPane.SCROLL_TAB_LAYOUT );
    tabs.addTab( new Message( cls, "format" ).format(), new JScrollPane( mFormatPanel ) );
    tabs.addTab( new Message( cls, "setup" ).format(), new JScrollPane( mSetupPanel ) );

    JPanel left = new JPanel( new BorderLayout() );
    left.add( mPlayerPanel, BorderLayout.NORTH );
    left.add( tabs, BorderLayout.CENTER );

    mSplitter = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, true, left, mDisplayPanel );
    mSplitter.setOneTouchExpandable( true );
    registry.setupSplitter( getClass(), "Splitter", mSplitter, 230 );

    add( mSplitter, BorderLayout.CENTER );

    mSetupPanel.addChangeListener( new ChangeListener() {

      @Override
      public void stateChanged( final ChangeEvent e ) {

        // Every edit in the setup tab is pushed straight to the waveform display.
        mDisplayPanel.setSetup( mSetupPanel.getSetup() );

      }
    } );

    mPlayerPanel.getPlayer().addAudioPlayerListener( new AudioPlayerListener() {

      @Override
      public void update( final AudioPlayerEvent event ) {

        // The display panel is touched only on the Swing event thread; on STOPPED the cursor is
        // hidden by setting it to -1.
        SwingUtilities.invokeLater( new Runnable() {

          @Override
          public void run() {
            if( event.getType() == AudioPlayerEventType.STOPPED ) {
              mDisplayPanel.setCursorPosInSamples( -1 );
            }
          }
        } );
      }
    } );

    mPlayerPanel.getPlayer().addAudioPlaybackListener( new AudioPlaybackListener() {

      @Override
      public void update( final AudioPlaybackEvent event ) {

        SwingUtilities.invokeLater( new Runnable() {

          @Override
          public void run() {
            // Each playback progress event moves the display cursor to the current sample,
            // scrolling along only when the setup asks for auto-scroll.
            mDisplayPanel.setCursorPosInSamples( event.getCurrentSample(), mDisplayPanel.getSetup().isPlaybackAutoScroll() );
          }
        } );
      }
    } );

    mDisplayPanel.addMouseListener( createClickListener() );
    mDisplayPanel.addMouseWheelListener( createWheelListener() );

    mDisplayPanel.addAdjustmentListener( new AdjustmentListener() {

      @Override
      public void adjustmentValueChanged( final AdjustmentEvent e ) {

        // Scrolling or zooming the display refreshes the left, cursor and right sample readouts in
        // the format tab.
        updateScrollInfo();
      }
    } );
    mDisplayPanel.addMouseMotionListener( new MouseMotionAdapter() {

      @Override
      public void mouseMoved( final MouseEvent e ) {

        // Tracks the sample under the mouse pointer in the format tab's cursor readout.
        mFormatPanel.setCursorPos( mDisplayPanel.getSampleAtPixel( e.getX() ) );
      }
    } );

    // Flags are stored as the strings "true" or "false" under the same keys that saveSettings
    // writes, and any other value counts as false.
    mPlayerPanel.setDisplayRemainingPlayTime( "true".equalsIgnoreCase( registry.getProperty( "RemainingTime", getClass(), "false" ) ) );
    mPlayerPanel.setAutoRepeat( "true".equalsIgnoreCase( registry.getProperty( "AutoRepeat", getClass(), "false" ) ) );

    // Previous and next buttons jump between display markers, going backwards for false and
    // forwards for true.
    mPlayerPanel.setPrevAction( new JumpToMarkerAction( mDisplayPanel, mPlayerPanel, false ) );
    mPlayerPanel.setNextAction( new JumpToMarkerAction( mDisplayPanel, mPlayerPanel, true ) );

    AudioSampleDisplaySetup setup = new AudioSampleDisplaySetup();
    setup.loadSettings( registry );

    mSetupPanel.setSetup( setup );
  }

  private MouseAdapter createClickListener() {

    return new AudioViewerClickListener( this );
  }

  private MouseWheelListener createWheelListener() {

    return new AudioViewerWheelListener( this );
  }

  public final char getGroupChar() {

    return mnGroupChar;
  }

  public final void setGroupChar( char nGroupChar ) {

    mnGroupChar = nGroupChar;
  }

  /**
   * Counterpart of the constructor: it writes the splitter position, both player flags and the
   * display setup under the keys the constructor reads.
   */
  public void saveSettings( DialogPropertyRegistry registry ) {

    Class<?> cls = getClass();
    registry.storeSplitter( cls, "Splitter", mSplitter );
    registry.setProperty( "RemainingTime", cls, mPlayerPanel.isDisplayRemainingPlayTime() ? "true" : "false" );
    registry.setProperty( "AutoRepeat", cls, mPlayerPanel.isAutoRepeat() ? "true" : "false" );

    mSetupPanel.getSetup().saveSettings( registry );
  }

  public final void setFile( File file ) throws IOException, FileHandlerNotSupportedException {

    // closeFile releases both file handles and detaches the panels, but leaves the cue sheet,
    // format, status and info action, which are cleared next.
    closeFile();

    mDisplayFile = null;
    mDisplayProvider = null;
    mPlayerFile = null;
    mPlayerProvider = null;
    mCueSheet = null;
    mSampleFormat = null;
    mStatusMessage = null;
    mnSamplesPerFrame = 0;
    mInfoAction = null;

    // Lower-casing makes the match case-insensitive, so "SONG.WAV" is loaded as WAV.
    String extension = FileTool.getExtension( file );

    extension = extension == null ? null : extension.toLowerCase();

    boolean bTriedWav = false;
    boolean bTriedMp3 = false;
    boolean bTriedCue = false;

    if( "wav".equals( extension ) ) {
      loadWav( file );
      bTriedWav = true;
    }
    else if( "mp3".equals( extension ) ) {
      loadMp3( file );
      bTriedMp3 = true;
    }
    else if( "cue".equals( extension ) || "txt".equals( extension ) ) {
      loadCue( file );
      bTriedCue = true;
    }

    // Fallbacks: an unknown or missing extension tries MP3 then WAV, a failed .wav tries MP3, a
    // failed .mp3 tries WAV, and a CUE sheet never falls back. Each attempt overwrites
    // mStatusMessage, so the message shown comes from the last loader tried.
    if( mDisplayProvider == null && !bTriedMp3 && !bTriedCue ) {
      loadMp3( file );
    }

    if( mDisplayProvider == null && !bTriedWav && !bTriedCue ) {
      loadWav( file );
    }

    if( mDisplayProvider == null ) {
      // This replaces any more specific loader message whenever no display provider was built,
      // including a CUE sheet whose audio failed to load.
      mStatusMessage = message( "status_unsupp" );
    }

    // The panels receive nulls when nothing loaded, which shows them empty.
    mFormatPanel.setFormat( mSampleFormat, mStatusMessage, mDisplayProvider );
    mDisplayPanel.setAudioProvider( mDisplayProvider );
    mDisplayPanel.setSamplesPerFrame( mnSamplesPerFrame );

    if( mCueSheet != null && mSampleFormat != null && mDisplayProvider != null ) {

      List<CueSheetTimeCode> listTimes = new ArrayList<CueSheetTimeCode>();

      // Only the last FILE entry's tracks are used; loadCue has already rejected sheets with any
      // other number of entries.
      CueSheetFile cueFile = mCueSheet.getLastFile(); // TODO support multiple file entries in cue sheet
      for( CueSheetTrack track : cueFile.getTracks() ) {

        for( CueSheetIndex index : track.getIndices() ) {

          CueSheetTimeCode start = index.getStartTime();
          if( start != null ) { // just in case.
            listTimes.add( start );
          }
        }
      }

      CueSheetTimeCode[] cueTimes = listTimes.toArray( new CueSheetTimeCode[listTimes.size()] );
      // Sorting ascending lets the loop below stop at the first time past the end, because every
      // later time is past it too.
      Arrays.sort( cueTimes );

      int nTotalSamples = mDisplayProvider.getTotalSampleCount();
      long nSampleRateHz = mSampleFormat.getSampleRateHz();

      for( CueSheetTimeCode time : cueTimes ) {
        // The product is formed in long before dividing, so it cannot overflow int. At 44,100 Hz,
        // a time of 90,000 ms gives 90,000 × 44,100 / 1000 = 3,969,000.
        int nSampleAtMilli = (int) ((time.getMillis() * nSampleRateHz) / 1000L);
        if( nSampleAtMilli >= nTotalSamples ) {
          logger.warn( "ignoring cue points beyond end of audio" );
          break;
        }

        mDisplayPanel.toggleMarker( nSampleAtMilli );
      }
    }

    // The player gets its provider and info action last, after the display and markers are set up;
    // both are null when nothing loaded.
    mPlayerPanel.setAudioProvider( mPlayerProvider );
    mPlayerPanel.setInfoAction( mInfoAction );
  }

  /**
   * Opening the file can throw an IOException to the caller. Scan and RIFF errors only become a
   * status message. A provider is built only for a RIFF/WAVE file whose fmt chunk is a
   * RIFFWaveFormat with well-defined PCM and whose data chunk is non-empty.
   */
  private void loadWav( File file ) throws IOException {

    // Closes any handle left by an earlier loader before reusing the field.
    mDisplayFile = closeStream( mDisplayFile );
    mDisplayFile = new RandomAccessFile( file, "r" );
    try {
      RIFFType riffType = getWavScanner().scan( mDisplayFile );
      if( riffType != null && RIFFChunkId.RIFF.equals( riffType.getId() ) && RIFFChunkId.RIFF_TYPE_WAVE.equals( riffType.getType() ) ) {

        RIFFChunk fmtChunk = riffType.findChild( RIFFChunkId.CHUNK_FMT );
        if( fmtChunk instanceof RIFFWaveFormat ) {
          AudioSampleFormat format = ((RIFFWaveFormat) fmtChunk).createAudioSampleFormat();

          RIFFChunk dataChunk = riffType.findChild( RIFFChunkId.CHUNK_DATA );
          if( dataChunk != null ) {
            DataRange dataRange = dataChunk.getDataRange();

            if( format.isWellDefinedPCM() && dataRange.getLength() > 0 ) {
              mDisplayProvider = new AudioSampleProviderWav( format, AudioSampleType.FLOAT_32, new DataAccessImplFile( mDisplayFile, dataRange ) );
              mSampleFormat = format;

              // A file that passes every check but decodes to zero samples still gets a provider,
              // with the "no audio" status.
              mStatusMessage = message( mDisplayProvider.getTotalSampleCount() > 0 ? "status_ok" : "status_no_audio" );

              mPlayerFile = new RandomAccessFile( file, "r" );
              mPlayerProvider = new AudioSampleProviderWav( format, AudioSampleType.INT_16, new DataAccessImplFile( mPlayerFile, dataRange ) );

            }
            else {
              mStatusMessage = message( "status_unsupp" );
            }
          }
          else {
            mStatusMessage = message( "status_no_audio" );
          }
        }
        else {
          mStatusMessage = message( "status_no_wave" );
        }
      }
      else {
        mStatusMessage = message( "status_no_riff" );
      }
    } catch( RIFFException e ) {
      mStatusMessage = message( "status_invalid", e.getMessage() );
    } catch( IOException e ) {
      mStatusMessage = message( "status_invalid", e.getMessage() );
    }

    // On any failure the display handle is closed; the player handle was never opened in that
    // case.
    if( mDisplayProvider == null ) {
      mDisplayFile = closeStream( mDisplayFile );
    }
  }

  /**
   * Mirrors loadWav for MP3. The scanner must find audio data whose first block has a well-defined
   * MP3 header and a non-empty range. On success it also records the samples per frame and builds
   * the MP3 info action with the current group char.
   */
  private void loadMp3( File file ) throws IOException {

    mDisplayFile = closeStream( mDisplayFile );
    mDisplayFile = new RandomAccessFile( file, "r" );
    try {
      MP3MetaData mp3MetaData = getMp3Scanner().scan( mDisplayFile, file );
      if( mp3MetaData != null ) {
        if( mp3MetaData.hasAudioData() ) {
          MP3AudioBlock firstAudio = mp3MetaData.getAudioData();

          AudioSampleFormat format = firstAudio.getHeader().createAudioSampleFormat();
          DataRange dataRange = firstAudio.getRange();

          if( format.isWellDefinedMP3() && dataRange.getLength() > 0 ) {
            // Both providers get the whole scanned metadata but only the first audio block's data
            // range.
            mDisplayProvider = new AudioSampleProviderMP3( mp3MetaData, AudioSampleType.FLOAT_32, new DataAccessImplFile( mDisplayFile, dataRange ) );
            mSampleFormat = format;

            mnSamplesPerFrame = firstAudio.getHeader().getSamplesPerFrame();
            mStatusMessage = message( mDisplayProvider.getTotalSampleCount() > 0 ? "status_ok" : "status_no_audio" );

            mPlayerFile = new RandomAccessFile( file, "r" );
            mPlayerProvider = new AudioSampleProviderMP3( mp3MetaData, AudioSampleType.INT_16, new DataAccessImplFile( mPlayerFile, dataRange ) );
            mInfoAction = new MP3InfoAction( this, mp3MetaData, mnGroupChar );
          }
          else {
            mStatusMessage = message( "status_unsupp" );
          }
        }
        else {
          mStatusMessage = message( "status_no_audio" );
        }
      }
      else {
        mStatusMessage = message( "status_no_mp3" );
      }
    } catch( IOException e ) {
      mStatusMessage = message( "status_invalid", e.getMessage() );
    }

    if( mDisplayProvider == null ) {
      mDisplayFile = closeStream( mDisplayFile );
    }
  }

  /**
   * Accepts only a parseable sheet with exactly one FILE entry of type MP3 or WAVE whose file
   * exists. Any other case throws FileHandlerNotSupportedException; parse errors are wrapped the
   * same way.
   */
  private void loadCue( File file ) throws IOException, FileHandlerNotSupportedException {

    try {

      CueSheet cue = new CueSheetParser( true ).parse( file );

      if( cue.getFiles().size() != 1 ) {
        throw new FileHandlerNotSupportedException( "CUE sheets with multiple or no files are not supported" );
      }

      CueSheetFile cueFile = cue.getFiles().get( 0 );

      CueSheetFileType type = cueFile.getType();
      if( type == null ) {
        throw new FileHandlerNotSupportedException( "CUE sheet contains file with unrecognized type" );
      }

      switch( type ) {
        case MP3:
        case WAVE:
          String fileName = cueFile.getName();

          // Any directory in the referenced name is dropped, so "sub/track.wav" is looked up as
          // "track.wav" in the CUE sheet's own folder.
          File cueFilePath = new File( fileName );
          if( cueFilePath.getParentFile() != null ) {
            logger.warn( "ignoring path of file reference in CUE sheet: " + cueFilePath.getParentFile() );
          }

          // the referenced audio file is looked up next to the cue sheet
          File audioFile = new File( file.getParentFile(), cueFilePath.getName() );

          if( audioFile.isFile() ) {
            if( type == CueSheetFileType.WAVE ) {
              loadWav( audioFile );
            }
            else {
              loadMp3( audioFile );
            }

            // When the audio fails to load no exception is thrown and mCueSheet stays null, so
            // setFile reports the file as unsupported and adds no markers.
            if( mDisplayProvider != null ) {
              mCueSheet = cue;
            }
            else {
              logger.warn( "CUE sheet file was not recognized: " + audioFile );
            }
          }
          else {
            throw new FileHandlerNotSupportedException( "CUE sheet references a non-existent file: " + audioFile );
          }
          break;

        default:
          throw new FileHandlerNotSupportedException( "unsupported CUE sheet file type: " + cueFile.getType() );
      }
    } catch( CueSheetException e ) {
      throw new FileHandlerNotSupportedException( "CUE sheet is invalid: " + e.getMessage(), e );
    }
  }

  /**
   * Converts pixel columns 0 and width-1 to the first and last visible samples. The cursor readout
   * is -1 when the pointer is outside the panel, because getMousePosition returns null there.
   */
  private void updateScrollInfo() {

    Point p = mDisplayPanel.getMousePosition();
    int nLeft = mDisplayPanel.getSampleAtPixel( 0 );
    int nCurr = p != null ? mDisplayPanel.getSampleAtPixel( p.x ) : -1;
    int nRight = mDisplayPanel.getSampleAtPixel( mDisplayPanel.getWidth() - 1 );

    if( logger.isDebugEnabled() ) {
      logger.debug( "updateScrollInfo( " + mDisplayPanel.getWidth() + " ): " + nLeft + ", " + nCurr + ", " + nRight );
    }

    mFormatPanel.setLeftPos( nLeft );
    mFormatPanel.setCursorPos( nCurr );
    mFormatPanel.setRightPos( nRight );
  }

  /**
   * Can be called again on an already closed viewer, since every step checks for null or tolerates
   * it. Providers are detached from the panels before their file handles are closed.
   */
  public final void closeFile() {

    if( mPlayerProvider != null ) {
      mPlayerPanel.setAudioProvider( null );
      mPlayerPanel.setInfoAction( null );
      mPlayerProvider = null;
    }
    mPlayerFile = closeStream( mPlayerFile );
    if( mDisplayProvider != null ) {
      mDisplayPanel.setAudioProvider( null );
      mDisplayProvider = null;
      // Refreshes the readouts so they no longer show positions from the detached audio.
      updateScrollInfo();
    }
    mFormatPanel.setFormat( null, null, null );
    mDisplayFile = closeStream( mDisplayFile );
  }

  /**
   * Always returns null so callers can close and clear a field in one assignment, and close
   * failures are only logged.
   */
  private static RandomAccessFile closeStream( RandomAccessFile file ) {

    if( file != null ) {
      try {
        file.close();
      } catch( IOException e ) {
        logger.warn( "error closing file " + file, e );
      }
    }
    return null;
  }

  /**
   * The same scanner, with chunk-size auto-fixing enabled once, is used for every WAV scan.
   */
  private RIFFScanner getWavScanner() {

    if( mWavScanner == null ) {
      mWavScanner = new RIFFScanner();

      mWavScanner.setAutoFixChunkSizes( true );
    }
    return mWavScanner;
  }

  /**
   * One shared MP3 scanner set up for strict detection. It skips at most 5000 bytes, needs at
   * least 2 valid frames and correct frame CRCs, runs a full scan, and builds the sample seek
   * table.
   */
  private MP3Scanner getMp3Scanner() {

    if( mMP3Scanner == null ) {
      mMP3Scanner = new MP3Scanner();

      mMP3Scanner.setMaximumSkipBytes( 5000 );
      mMP3Scanner.setMinimumValidAudioFrames( 2 );
      mMP3Scanner.setRequireCorrectFrameDataCRC( true );
      mMP3Scanner.setDetectInconsistencies( true );
      mMP3Scanner.setDetectFalseSyncs( true );
      mMP3Scanner.setPerformFullScan( true );
      mMP3Scanner.setBuildSampleSeekTable( true );
    }
    return mMP3Scanner;
  }

  /**
   * Formats the localized text for the given id from AudioViewer's messages, filling in the
   * arguments.
   */
  private static String message( String id, Object... args ) {

    return new Message( AudioViewer.class, id ).format( args );
  }
}
