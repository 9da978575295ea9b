/*
 * Stand-in for MMAPI's Manager, put before MicroEmulator on the class path: MicroEmulator's own
 * Manager has no camera and returns null for every locator. This one gives the phone's camera
 * (stubs.Camera) for capture://video and hands audio streams on to MicroEmulator's own players,
 * as its Manager does. Only the members the MIDlet calls.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import org.microemu.MIDletBridge;

import stubs.Camera;

public final class Manager
{
	public static Player createPlayer(String locator) throws IOException, MediaException
	{
		if (locator.startsWith("capture://video"))
		{
			return new Camera();
		}
		// Other locators give null; MMAPI's Manager throws MediaException instead.
		return null;
	}

	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException
	{
		if (type.equals("audio/x-wav") || type.equals("audio/basic") || type.equals("audio/mpeg"))
		{
			SampledAudioPlayer player = new SampledAudioPlayer();
			player.open(stream, type);
			MIDletBridge.addMediaPlayer(player);
			return player;
		}
		else if (type.equals("audio/midi"))
		{
			MidiAudioPlayer player = new MidiAudioPlayer();
			player.open(stream, type);
			MIDletBridge.addMediaPlayer(player);
			return player;
		}
		return null;
	}
}
