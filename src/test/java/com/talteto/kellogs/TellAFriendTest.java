/*
 * Opens the tell-a-friend page before each test. Rows 1 to 3 take the sender's name, the friend's
 * name and the number, and the left soft key sends. Each sent SMS becomes a line in the outbox
 * file: its address, a tab and its text.
 */
package com.talteto.kellogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Tell A Friend through the SMS network stand-in. */
public class TellAFriendTest
{
	Phone phone = new Phone();
	File outbox = new File(System.getProperty("sms.outbox"));

	@Before
	public void open()
	{
		// Deleted first so sent() sees only this test's messages.
		outbox.delete();
		phone.startAtMenu();
		phone.open("Tell A Friend");
	}

	@After
	public void stop()
	{
		phone.stop();
	}

	List<String> sent() throws IOException
	{
		// No file means nothing was sent.
		return outbox.exists() ? Files.readAllLines(outbox.toPath()) : Collections.<String>emptyList();
	}

	@Test
	public void sendsOneMessage() throws IOException
	{
		phone.enter(1, "Meera");
		phone.enter(2, "Tara");
		phone.enter(3, "9812345678");
		phone.keys(Phone.LSK);
		phone.waitForPopup("Message Sent..");
		List<String> sent = sent();
		assertEquals(1, sent.size());
		assertTrue(sent.get(0), sent.get(0).startsWith("sms://9812345678\tHi,Tara,"));
		assertTrue(sent.get(0), sent.get(0).endsWith("Thanks,Meera"));
	}

	@Test
	public void anEmptyFieldIsInvalidAndNothingIsSent() throws IOException
	{
		phone.enter(1, "Meera");
		// Row 2, the friend's name, is left empty.
		phone.enter(3, "9812345678");
		phone.keys(Phone.LSK);
		phone.waitForPopup("Invalid Data!!");
		// Gives a send, if one went out, time to reach the outbox.
		Phone.sleep(500);
		assertEquals(0, sent().size());
	}
}
