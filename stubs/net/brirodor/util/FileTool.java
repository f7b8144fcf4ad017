// Stands in for the maker's file utilities.
package net.brirodor.util;

import java.io.File;

public final class FileTool {

  public static String getExtension( File file ) {
    String name = file.getName();
    int n = name.lastIndexOf( '.' );
    return n < 0 ? null : name.substring( n + 1 );
  }
}
