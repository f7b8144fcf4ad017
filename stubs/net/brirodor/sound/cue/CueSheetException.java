// Stands in for the maker's exception for malformed cue sheets.
package net.brirodor.sound.cue;

public class CueSheetException extends Exception {

  public CueSheetException( String s ) {
    super( s );
  }
}
