// Stands in for the maker's exception for malformed RIFF files.
package net.brirodor.sound.riff;

public class RIFFException extends Exception {

  public RIFFException( String s ) {
    super( s );
  }
}
