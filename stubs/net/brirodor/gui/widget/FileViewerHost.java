// Stands in for the host program: starts AudioViewerHandler on the file named by the first argument.
package net.brirodor.gui.widget;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import net.brirodor.plugins.filehandler.audioviewer.AudioViewerHandler;

public final class FileViewerHost {

  public static void main( final String[] args ) throws Exception {
    final File settings = new File( System.getProperty( "user.home" ), ".audioviewer.properties" );
    final FileHandlerBase handler = new AudioViewerHandler();
    handler.getDialogSettings().load( settings );
    SwingUtilities.invokeAndWait( () -> {
      final JFrame frame = new JFrame( args[0] );
      Component ui = handler.buildUserInterface();
      frame.add( handler.needsScrollPane() ? new JScrollPane( ui ) : ui );
      frame.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
      frame.addWindowListener( new WindowAdapter() {

        @Override
        public void windowClosed( WindowEvent e ) {
          handler.saveSettings();
          try {
            handler.getDialogSettings().store( settings );
          } catch( IOException ex ) {
            ex.printStackTrace();
          }
          handler.close();
          System.exit( 0 );
        }
      } );
      frame.setSize( 1000, 500 );
      frame.setVisible( true );
      try {
        handler.setFileIntoControls( new File( args[0] ), new FileType() );
      } catch( FileHandlerNotSupportedException e ) {
        JOptionPane.showMessageDialog( frame, e.getMessage() );
      }
    } );
  }
}
