// Stands in for the host program's file type, which the host hands to setFileIntoControls.
package net.brirodor.gui.widget;

public class FileType {
}
