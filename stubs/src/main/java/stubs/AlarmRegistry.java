/*
 * Stand-in for the phone's alarm registration (PushRegistry.registerAlarm), which MicroEmulator only
 * refuses. Installed with MicroEmulator's "--impl stubs.AlarmRegistry", it keeps the time at which
 * the phone would wake each MIDlet, for as long as the emulator runs.
 */
package stubs;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.io.ConnectionNotFoundException;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.Implementation;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.PushRegistryDelegate;

public class AlarmRegistry implements ImplementationInitialization, PushRegistryDelegate, Implementation
{
	static final Map alarms = new HashMap();

	public void registerImplementation(Map parameters)
	{
		ImplFactory.register(PushRegistryDelegate.class, this);
	}

	public void notifyMIDletStart()
	{
	}

	public void notifyMIDletDestroyed()
	{
	}

	/** Keeps time as the MIDlet's next alarm (0 clears it); returns the one it replaces, or 0. */
	public long registerAlarm(String midlet, long time)
	{
		System.out.println("Alarm of " + midlet + " : " + (time == 0 ? "none" : new Date(time).toString()));
		synchronized (alarms)
		{
			// Only records the time; unlike a phone, nothing here launches the MIDlet when the
			// alarm comes.
			Long previous = (Long) (time == 0 ? alarms.remove(midlet) : alarms.put(midlet, Long.valueOf(time)));
			return previous == null ? 0 : previous.longValue();
		}
	}

	/** The alarm time held for the MIDlet, or 0. */
	public static long alarmOf(String midlet)
	{
		synchronized (alarms)
		{
			Long time = (Long) alarms.get(midlet);
			return time == null ? 0 : time.longValue();
		}
	}

	public void registerConnection(String connection, String midlet, String filter) throws ConnectionNotFoundException
	{
		throw new ConnectionNotFoundException("no push connections here");
	}

	public boolean unregisterConnection(String connection)
	{
		return false;
	}

	public String[] listConnections(boolean available)
	{
		return new String[0];
	}

	public String getMIDlet(String connection)
	{
		return null;
	}

	public String getFilter(String connection)
	{
		return null;
	}
}
