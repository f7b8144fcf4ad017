// Stands in for the maker's cue sheet parser: reads the FILE, TRACK and INDEX commands.
package net.brirodor.sound.cue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CueSheetParser {

  private static final Pattern TOKEN = Pattern.compile( "\"([^\"]*)\"|(\\S+)" );
  private static final Pattern TIME = Pattern.compile( "(\\d+):([0-5]\\d):([0-6]\\d|7[0-4])" );

  private final boolean mbSkipUnknown;

  public CueSheetParser( boolean bSkipUnknown ) {
    mbSkipUnknown = bSkipUnknown;
  }

  public CueSheet parse( File file ) throws CueSheetException, IOException {
    CueSheet sheet = new CueSheet();
    CueSheetTrack track = null;
    int nLine = 0;
    for( String line : Files.readAllLines( file.toPath(), StandardCharsets.ISO_8859_1 ) ) {
      nLine++;
      List<String> words = new ArrayList<>();
      for( Matcher m = TOKEN.matcher( line ); m.find(); ) {
        words.add( m.group( 1 ) != null ? m.group( 1 ) : m.group( 2 ) );
      }
      if( words.isEmpty() ) {
        continue;
      }
      String command = words.get( 0 ).toUpperCase();
      CueSheetFile last = sheet.getLastFile();
      if( command.equals( "FILE" ) && words.size() == 3 ) {
        CueSheetFileType type = null;
        for( CueSheetFileType t : CueSheetFileType.values() ) {
          if( t.name().equalsIgnoreCase( words.get( 2 ) ) ) {
            type = t;
          }
        }
        sheet.getFiles().add( new CueSheetFile( words.get( 1 ), type ) );
        track = null;
      }
      else if( command.equals( "TRACK" ) && words.size() == 3 && last != null && words.get( 1 ).matches( "\\d+" ) ) {
        track = new CueSheetTrack();
        last.getTracks().add( track );
      }
      else if( command.equals( "INDEX" ) && words.size() == 3 && track != null && words.get( 1 ).matches( "\\d+" ) ) {
        Matcher m = TIME.matcher( words.get( 2 ) );
        if( !m.matches() ) {
          throw new CueSheetException( "bad time code in line " + nLine + ": " + line );
        }
        long nFrames = (Long.parseLong( m.group( 1 ) ) * 60 + Integer.parseInt( m.group( 2 ) )) * 75 + Integer.parseInt( m.group( 3 ) );
        track.getIndices().add( new CueSheetIndex( new CueSheetTimeCode( nFrames ) ) );
      }
      else if( command.matches( "FILE|TRACK|INDEX" ) || !mbSkipUnknown ) {
        throw new CueSheetException( "unexpected line " + nLine + ": " + line );
      }
    }
    return sheet;
  }
}
