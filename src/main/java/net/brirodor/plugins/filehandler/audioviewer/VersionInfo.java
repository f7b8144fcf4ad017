/*
 * Holds this plugin's version details as a single instance; main passes its arguments to the
 * inherited doMain.
 */
package net.brirodor.plugins.filehandler.audioviewer;

import net.brirodor.util.VersionInfoBase;

public final class VersionInfo extends VersionInfoBase {
    public static final VersionInfo INSTANCE = new VersionInfo();

    public static void main(final String[] args) {
        INSTANCE.doMain(args);
    }

    /**
     * The constructor is private, which keeps INSTANCE the only instance.
     */
    private VersionInfo() {
        super("Alex Example (private), Switzerland", "0.19.784", "alpha");
    }
}
