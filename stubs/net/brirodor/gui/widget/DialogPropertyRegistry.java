// Stands in for the host program's settings registry: java.util.Properties keyed by class and key.
package net.brirodor.gui.widget;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.swing.JSplitPane;

public class DialogPropertyRegistry {

  private final Properties mProperties = new Properties();

  public String getProperty( String key, Class<?> cls, String def ) {
    return mProperties.getProperty( cls.getName() + "." + key, def );
  }

  public void setProperty( String key, Class<?> cls, String value ) {
    mProperties.setProperty( cls.getName() + "." + key, value );
  }

  public void setupSplitter( Class<?> cls, String name, JSplitPane splitter, int nDefault ) {
    splitter.setDividerLocation( Integer.parseInt( getProperty( name, cls, "" + nDefault ) ) );
  }

  public void storeSplitter( Class<?> cls, String name, JSplitPane splitter ) {
    setProperty( name, cls, "" + splitter.getDividerLocation() );
  }

  public void load( File file ) throws IOException {
    if( file.isFile() ) {
      try( InputStream in = new FileInputStream( file ) ) {
        mProperties.load( in );
      }
    }
  }

  public void store( File file ) throws IOException {
    try( OutputStream out = new FileOutputStream( file ) ) {
      mProperties.store( out, null );
    }
  }
}
