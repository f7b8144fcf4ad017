// Stands in for the maker's logger, on java.util.logging.
package net.brirodor.util;

import java.util.logging.Level;

public final class Logger {

  private final java.util.logging.Logger mLogger;

  private Logger( Class<?> cls ) {
    mLogger = java.util.logging.Logger.getLogger( cls.getName() );
  }

  public static Logger getLogger( Class<?> cls ) {
    return new Logger( cls );
  }

  public void warn( String s ) {
    mLogger.warning( s );
  }

  public void warn( String s, Throwable t ) {
    mLogger.log( Level.WARNING, s, t );
  }

  public boolean isDebugEnabled() {
    return mLogger.isLoggable( Level.FINE );
  }

  public void debug( String s ) {
    mLogger.fine( s );
  }
}
