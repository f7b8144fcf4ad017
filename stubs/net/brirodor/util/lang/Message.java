// Stands in for the maker's message class: a pattern from the bundle named after the class.
package net.brirodor.util.lang;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public final class Message {

  private final String mPattern;

  public Message( Class<?> cls, String id ) {
    mPattern = ResourceBundle.getBundle( cls.getName() ).getString( id );
  }

  public String format( Object... args ) {
    return MessageFormat.format( mPattern, args );
  }
}
