/*
 * Opens a dialog owned by the viewer that shows the given MP3 metadata. The dialog's title is
 * taken from the file name, and the group character is passed on to it.
 */
package net.brirodor.plugins.filehandler.audioviewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.brirodor.sound.mp3.MP3MetaData;
import net.brirodor.sound.mp3.gui.MP3MetaDataDialog;

public final class MP3InfoAction extends AbstractAction {
	private static final long serialVersionUID = 2428161082953908712L;
	
	private final AudioViewer mViewer;
	private final MP3MetaData mMP3Info;
	private char mnGroupChar;

	public MP3InfoAction(final AudioViewer viewer, final MP3MetaData info, final char groupChar) {
		mViewer = viewer;
		mMP3Info = info;
		mnGroupChar = groupChar;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// If the viewer or the metadata is missing, the action does nothing.
		if (mViewer != null && mMP3Info != null) {
			final MP3MetaDataDialog dialog = new MP3MetaDataDialog(mViewer);
			dialog.setTitle(mMP3Info.getFileInfo().getName() + " - [MP3 Info]");
			dialog.setGroupChar(mnGroupChar);
			dialog.setData(mMP3Info);
			dialog.setVisible(true);
		}
	}
}
