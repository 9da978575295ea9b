/*
 * Drives the alarm page end to end. Each test starts the MIDlet at the menu, opens the alarm
 * entry, types times into its two rows and presses the left soft key to set them. Results are read
 * three ways: the time the registry records for the MIDlet, the static time1 and time2 strings of
 * the MIDlet class, and the popup text. Stopping and starting the same Phone keeps its record
 * stores, which is how saved times are checked across restarts.
 */
package com.talteto.kellogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Form;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.AlarmRegistry;

/**
 * Alarm Buzz with the alarm registration stand-in. The clock's zone is set so that it is 3 pm here
 * whenever the tests run: in the afternoon a 12-hour slip moves both times.
 */
public class AlarmTest
{
	static TimeZone zone;
	Phone phone = new Phone();

	@BeforeClass
	public static void afternoon()
	{
		// Kept so restoreZone can put the zone back for later test classes.
		zone = TimeZone.getDefault();
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// The offset makes the local hour 15: at 09 UTC it is +6 h, at 20 UTC it is -5 h. The
		// minutes stay as they are.
		TimeZone.setDefault(new SimpleTimeZone((15 - utc.get(Calendar.HOUR_OF_DAY)) * 3600000, "afternoon"));
	}

	@AfterClass
	public static void restoreZone()
	{
		TimeZone.setDefault(zone);
	}

	@After
	public void stop()
	{
		phone.stop();
	}

	void openAlarmBuzz()
	{
		phone.startAtMenu();
		phone.open("Alarm Buzz");
	}

	/** Types the time of alarm row 1 or 2 into the time entry. */
	void time(int row, String typed)
	{
		for (int i = 1; i < row; i++)
		{
			phone.keys(Phone.DOWN);
		}
		phone.keys(Phone.SELECT);
		Phone.waitFor("the time entry", () -> phone.current() instanceof Form);
		((DateField) Phone.get(phone.current(), "date")).setString(typed);
		phone.command("OK");
		// Moves back up so the next call again counts rows from the first.
		for (int i = 1; i < row; i++)
		{
			phone.keys(Phone.UP);
		}
	}

	String time(int which)
	{
		// Read through the MIDlet's class loader, since the class the test itself would load is a
		// different class with its own statics.
		return (String) Phone.get(phone.midletClass("com.talteto.kellogs.MainMidlet"), null, "time" + which);
	}

	@Test
	public void setRegistersTheNextTimeAndSavesBothUntilRemoved()
	{
		openAlarmBuzz();
		time(1, "7:30");
		time(2, "2015");
		phone.keys(Phone.LSK);
		phone.waitForPopup("Special K Times for 2 Weeks' set.");
		Calendar alarm = Calendar.getInstance();
		alarm.setTimeInMillis(AlarmRegistry.alarmOf("com.talteto.kellogs.MainMidlet"));
		// At 15:xx, 7:30 has already passed today, so the next alarm is 20:15 the same day.
		assertEquals(20, alarm.get(Calendar.HOUR_OF_DAY));
		assertEquals(15, alarm.get(Calendar.MINUTE));
		assertEquals(Calendar.getInstance().get(Calendar.DATE), alarm.get(Calendar.DATE));

		// The same Phone restarts with its record stores, so both times load back, shown with
		// spaces around the colon.
		phone.stop();
		openAlarmBuzz();
		assertEquals("7 : 30", time(1));
		assertEquals("20 : 15", time(2));
		// A second press removes the set times.
		phone.keys(Phone.LSK);
		assertEquals("", time(1));
		assertEquals("", time(2));

		phone.stop();
		openAlarmBuzz();
		assertEquals("", time(1));
	}

	@Test
	public void aDueAlarmOpensTheAlarmScreenAtStartAndItsExitEndsTheApp()
	{
		openAlarmBuzz();
		Calendar soon = Calendar.getInstance();
		soon.add(Calendar.MINUTE, 2);
		// No zero padding is needed: "15:7" parses as hour 15, minute 7.
		time(1, soon.get(Calendar.HOUR_OF_DAY) + ":" + soon.get(Calendar.MINUTE));
		time(2, "20:15");
		phone.keys(Phone.LSK);
		phone.waitForPopup("Special K Times for 2 Weeks' set.");
		phone.stop();

		// Uses start, not startAtMenu, because with an alarm due the first screen is the ALARM
		// form and not the menu.
		phone.start();
		Phone.waitFor("the alarm screen", () -> phone.current() instanceof Form);
		assertEquals("ALARM", phone.current().getTitle());
		phone.command("EXIT");
		Phone.waitFor("the app to end", () -> !phone.isRunning());
	}

	@Test
	public void aMissingTimeIsInvalid()
	{
		openAlarmBuzz();
		time(1, "7:30");
		phone.keys(Phone.LSK);
		phone.waitForPopup("Invalid Data!!");
		// Nothing is saved while a row is missing.
		assertTrue(time(1).length() == 0);
	}
}
