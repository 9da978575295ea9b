/*
 * Checks start-up on the main canvas through its state field and key presses: the intro, the menu,
 * a text page and exit.
 */
package com.talteto.kellogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** Start, menu and exit, with no server answering the app's reports. */
public class StartTest
{
	Phone phone = new Phone();

	@After
	public void stop()
	{
		phone.stop();
	}

	@Test
	public void startShowsTheIntroThenTheMenu()
	{
		phone.start();
		// The intro lasts 20 frames of about 80 ms each, so it still shows when start returns.
		assertEquals(Phone.INTRO, phone.state());
		Phone.waitFor("the menu", () -> phone.state() == Phone.MENU);
		assertTrue(phone.current() == phone.canvas());
	}

	@Test
	public void menuOpensAPageThatScrollsAndReturnsToTheMenu()
	{
		phone.startAtMenu();
		phone.open("Fitness Tips");
		assertEquals(Phone.PAGES, phone.state());
		Object page = phone.page();
		assertEquals("FitnessTips", page.getClass().getSimpleName());
		phone.keys(Phone.DOWN, Phone.DOWN);
		// Each DOWN moves the page one line.
		assertEquals(2, Phone.get(page, "currentLine"));
		phone.keys(Phone.RSK);
		assertEquals(Phone.MENU, phone.state());
		// Leaving the page clears its text.
		assertEquals(null, Phone.get(page, "text"));
	}

	@Test
	public void exitFromTheMenuEndsTheApp()
	{
		phone.startAtMenu();
		phone.keys(Phone.RSK);
		Phone.waitFor("the app to end", () -> !phone.isRunning());
		assertFalse(phone.isRunning());
	}
}
