/*
 * Stand-in for the phone's time entry (MIDP's DateField), ahead of MicroEmulator's on the class
 * path: MicroEmulator 2.0.4 keeps the time saved in TIME mode where getDate() never returns it, so
 * no time could be set. This one is a text field where the person types the time of day, "7:30"
 * or "730", "20:15" or "2015"; only what the MIDlet calls.
 */
package javax.microedition.lcdui;

import java.util.Calendar;
import java.util.Date;

public class DateField extends TextField
{
	public static final int DATE = 1;
	public static final int TIME = 2;
	public static final int DATE_TIME = 3;

	public DateField(String label, int mode)
	{
		// mode is ignored; MIDP's DateField follows it and throws IllegalArgumentException for an
		// invalid one.
		super(label, "", 5, TextField.ANY);
	}

	/** Returns the time typed, on 1 January 1970, or null while the field holds no time. */
	public Date getDate()
	{
		String str = getString();
		int colon = str.indexOf(':');
		String hour = colon < 0 ? str.substring(0, Math.max(0, str.length() - 2)) : str.substring(0, colon);
		String minute = str.substring(colon < 0 ? hour.length() : colon + 1);
		if (!digits(hour) || !digits(minute) || Integer.parseInt(hour) > 23 || Integer.parseInt(minute) > 59)
		{
			return null;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(0));
		calendar.set(Calendar.YEAR, 1970);
		calendar.set(Calendar.MONTH, Calendar.JANUARY);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
		calendar.set(Calendar.MINUTE, Integer.parseInt(minute));
		return calendar.getTime();
	}

	static boolean digits(String str)
	{
		for (int i = 0; i < str.length(); i++)
		{
			if (str.charAt(i) < '0' || str.charAt(i) > '9')
			{
				return false;
			}
		}
		return str.length() > 0;
	}
}
