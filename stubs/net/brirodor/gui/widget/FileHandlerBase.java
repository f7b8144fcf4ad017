// Stands in for the host program's base class of file handlers; the host itself is not rebuilt.
package net.brirodor.gui.widget;

import java.awt.Component;
import java.io.File;

public abstract class FileHandlerBase {

  private final DialogPropertyRegistry mRegistry = new DialogPropertyRegistry();

  public FileHandlerBase( boolean bUnused ) {
  }

  protected abstract Component buildUserInterface();

  protected abstract void setFileIntoControls( File file, FileType type ) throws FileHandlerNotSupportedException;

  public void saveSettings() {
  }

  public void close() {
  }

  public DialogPropertyRegistry getDialogSettings() {
    return mRegistry;
  }

  // The host's variables are Java system properties here.
  public String getVariable( String name, String def ) {
    return System.getProperty( name, def );
  }

  public boolean needsScrollPane() {
    return true;
  }
}
