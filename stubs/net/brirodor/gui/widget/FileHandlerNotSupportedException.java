// Stands in for the host program's exception for files a handler cannot show.
package net.brirodor.gui.widget;

public class FileHandlerNotSupportedException extends Exception {

  public FileHandlerNotSupportedException( String s ) {
    super( s );
  }

  public FileHandlerNotSupportedException( String s, Throwable t ) {
    super( s, t );
  }

  public FileHandlerNotSupportedException( Throwable t ) {
    super( t );
  }
}
