/*
 * Stand-in for the phone's VideoControl (MMAPI, JSR 135), which MicroEmulator and no served package
 * give: only what the MIDlet calls.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

/** The control of a camera player: its viewfinder and its snapshots. */
public interface VideoControl extends Control
{
	int USE_GUI_PRIMITIVE = 0;

	/** With USE_GUI_PRIMITIVE, returns the viewfinder as an lcdui Item. */
	Object initDisplayMode(int mode, Object arg);

	/** Returns the picture the camera sees, encoded as asked ("encoding=png"; null for the default). */
	byte[] getSnapshot(String imageType) throws MediaException;
}
