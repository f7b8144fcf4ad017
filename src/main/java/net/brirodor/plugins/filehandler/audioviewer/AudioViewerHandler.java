/*
 * Connects an AudioViewer to the file-handler framework. buildUserInterface creates the viewer
 * from the dialog settings. setFileIntoControls loads each file into it, and saveSettings and
 * close pass on to it. Because setFileIntoControls uses the viewer without a null check,
 * buildUserInterface must run first.
 */
package net.brirodor.plugins.filehandler.audioviewer;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import net.brirodor.gui.widget.FileHandlerBase;
import net.brirodor.gui.widget.FileHandlerNotSupportedException;
import net.brirodor.gui.widget.FileType;
import net.brirodor.util.Logger;

/**
 * File handler that shows audio files in an {@link AudioViewer}.
 */
public final class AudioViewerHandler extends FileHandlerBase {
    private static final Logger logger = Logger.getLogger(AudioViewerHandler.class);

    private AudioViewer viewer;

    public AudioViewerHandler() {
        super(true);
    }

    public boolean needsScrollPane() {
        return false;
    }

    @Override
    public void saveSettings() {
        super.saveSettings();
        // The viewer stays null until buildUserInterface has run, so settings can be saved before
        // any UI exists.
        if (viewer != null) {
            viewer.saveSettings(getDialogSettings());
        }
    }

    protected Component buildUserInterface() {
        viewer = new AudioViewer(getDialogSettings());
        final String groupChar = getVariable("GroupChar", "");
        // Only the first character of GroupChar is used, so "'x" gives '\''; an unset or empty
        // variable gives '\0'.
        viewer.setGroupChar(groupChar.length() > 0 ? groupChar.charAt(0) : '\0');
        return viewer;
    }

    protected void setFileIntoControls(final File file, final FileType type) throws FileHandlerNotSupportedException {
        try {
        	viewer.setFile(file);
		} catch (final IOException e) {
			// An IOException reaches the caller as a FileHandlerNotSupportedException that wraps
			// it, after it is logged.
			logger.warn("error loading file into controls: " + e, e);
        	throw new FileHandlerNotSupportedException(e);
		}
    }

    @Override
    public void close() {
        // The base close runs first, then the viewer releases its file if the UI was ever built.
        super.close();
        if (viewer != null) {
        	viewer.closeFile();
        }
    }
}
