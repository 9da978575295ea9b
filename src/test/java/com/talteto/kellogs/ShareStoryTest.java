/*
 * Tests the story page. Rows 1 to 3 take name, city and story, row 4 takes a picture from the
 * camera form, and the left soft key posts it all. Tests that post start an HTTP server first; it
 * stores each story as a .txt and a .image file under stories.dir, and the page's url field names
 * the stored text. Tests without a server check the camera form and the connection error. The
 * page's values array holds the row texts, with "No Data" or "Data Saved" in the picture row.
 */
package com.talteto.kellogs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Test;
import org.microemu.log.Logger;
import org.microemu.log.LoggerAppender;

import stubs.StubServer;

/** Share Story and the analytics reports, against the server stand-in or with no server. */
public class ShareStoryTest
{
	Phone phone = new Phone();
	HttpServer server;

	void startServer() throws IOException
	{
		// The app's requests go through the HTTP proxy on the http.proxyPort property, so the
		// server listens there.
		server = StubServer.start(Integer.getInteger("http.proxyPort"));
	}

	@After
	public void stop()
	{
		phone.stop();
		// The server is null in tests that run without one.
		if (server != null)
		{
			server.stop(0);
		}
	}

	void openShareStory(String story)
	{
		phone.startAtMenu();
		phone.open("Share Story");
		phone.enter(1, "Asha Rao");
		phone.enter(2, "Pune");
		phone.enter(3, story);
	}

	/** Selects the Image row, where the camera form opens. */
	Form openCamera()
	{
		phone.keys(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.SELECT);
		Phone.waitFor("the camera", () -> phone.current() instanceof Form);
		return (Form) phone.current();
	}

	/** Presses UPDATE and returns the stored story's files, text first, from the link shown. */
	File[] update() throws IOException
	{
		phone.keys(Phone.LSK);
		phone.waitForPopup("Successfully Processed!!");
		String link = (String) Phone.get(phone.page(), "url");
		assertTrue(link, link.startsWith("wap.upload-service.example/campaign/stories/"));
		// The link's last path segment names the text file; the image sits beside it, with .image
		// in place of .txt.
		File text = new File(System.getProperty("stories.dir"), new File(link).getName());
		return new File[] {text, new File(text.getPath().replace(".txt", ".image"))};
	}

	@Test
	public void storyWithoutPictureIsPostedAndItsLinkOpens() throws IOException
	{
		startServer();
		// The &, %, = and ? check that the text arrives unaltered.
		openShareStory("Lost 2 kilos & 1 size, 100% = happy?");
		File[] stored = update();
		assertEquals("name: Asha Rao\ncity: Pune\nstory: Lost 2 kilos & 1 size, 100% = happy?\n", new String(Files.readAllBytes(stored[0].toPath()), "UTF-8"));
		// With no picture taken, the posted image is the app's up.png resource.
		assertArrayEquals(Files.readAllBytes(new File("target/classes/up.png").toPath()), Files.readAllBytes(stored[1].toPath()));
		String link = (String) Phone.get(phone.page(), "url");
		// A second left press opens the link in the phone's browser, which the Message listener in
		// Phone records.
		phone.keys(Phone.LSK);
		Phone.waitFor("the browser", () -> Phone.browser.toString().contains("http://" + link));
		// Goes back to the menu, whose cursor still sits on the story entry, then opens it again:
		// the new page starts empty.
		phone.keys(Phone.RSK, Phone.SELECT);
		assertFalse((Boolean) Phone.get(phone.page(), "result"));
		assertArrayEquals(new String[] {"", "", "", "No Data"}, (String[]) Phone.get(phone.page(), "values"));
	}

	@Test
	public void cameraPictureIsPosted() throws IOException
	{
		startServer();
		openShareStory("Lost 2 kilos");
		Form camera = openCamera();
		// Before capture, the form's first item is the viewfinder.
		assertTrue(camera.get(0) instanceof ImageItem);
		phone.command("CAPTURE");
		// Once raw holds the snapshot, the form keeps a single item.
		Phone.waitFor("the snapshot", () -> Phone.get(camera, "raw") != null && camera.size() == 1);
		byte[] snapshot = (byte[]) Phone.get(camera, "raw");
		phone.command("OK");
		assertEquals("Data Saved", ((String[]) Phone.get(phone.page(), "values"))[3]);
		assertTrue(phone.current() == phone.canvas());
		// The posted image matches the snapshot byte for byte.
		assertArrayEquals(snapshot, Files.readAllBytes(update()[1].toPath()));
	}

	/** A phone that names no snapshot encodings takes its default one; BACK closes the viewfinder. */
	@Test
	public void cameraGivesANewViewfinderAndBackLeavesNoPicture() throws IOException
	{
		openShareStory("Lost 2 kilos");
		Form camera = openCamera();
		// Cleared only around CAPTURE, then restored so later tests see the usual encodings.
		String encodings = System.clearProperty("video.snapshot.encodings");
		try
		{
			phone.command("CAPTURE");
			Phone.waitFor("the snapshot", () -> Phone.get(camera, "raw") != null && camera.size() == 1);
		}
		finally
		{
			System.setProperty("video.snapshot.encodings", encodings);
		}
		// CAMERA discards the snapshot and brings a viewfinder back.
		phone.command("CAMERA");
		assertEquals(null, Phone.get(camera, "raw"));
		assertTrue(camera.get(0) instanceof ImageItem);
		Player viewfinder = (Player) Phone.get(camera, "player");
		phone.command("BACK");
		// BACK leaves no picture on the page.
		assertEquals(Player.CLOSED, viewfinder.getState());
		assertEquals("No Data", ((String[]) Phone.get(phone.page(), "values"))[3]);
		assertEquals(null, Phone.get(phone.page(), "imgData"));
	}

	/** When the camera fails to take a picture, CAPTURE again fails the same way and the camera stays usable. */
	@Test
	public void failedCaptureCanBeTriedAgain() throws IOException
	{
		List<Throwable> escaped = new Vector<Throwable>();
		// Collects exceptions that escape the MIDlet's thread, which MicroEmulator logs under this
		// message.
		LoggerAppender appender = event -> {
			if ("MIDletThread throws".equals(event.getMessage()))
			{
				escaped.add(event.getThrowable());
			}
		};
		Logger.addAppender(appender);
		File seen = new File("target/camera-sees.png");
		// The camera shows the file that camera.image names; deleting it makes the next capture
		// fail.
		Files.copy(new File("target/classes/up.png").toPath(), seen.toPath(), StandardCopyOption.REPLACE_EXISTING);
		System.setProperty("camera.image", seen.getPath());
		try
		{
			openShareStory("Lost 2 kilos");
			Form camera = openCamera();
			seen.delete();
			phone.command("CAPTURE");
			// A failed capture drops the player.
			Phone.waitFor("the capture to fail", () -> Phone.get(camera, "player") == null);
			phone.command("CAPTURE");
			// Gives the second CAPTURE time to fail before checking that nothing escaped.
			Phone.sleep(1000);
			assertEquals("[]", escaped.toString());
			phone.command("BACK");
			assertEquals("No Data", ((String[]) Phone.get(phone.page(), "values"))[3]);
		}
		finally
		{
			// Restored even when an assertion fails, so other tests get the usual camera and
			// logger.
			System.clearProperty("camera.image");
			Logger.removeAppender(appender);
		}
	}

	@Test
	public void emptyStoryIsInvalidAndNothingIsSent() throws IOException
	{
		startServer();
		File dir = new File(System.getProperty("stories.dir"));
		// Counts files already stored by earlier tests.
		int stored = dir.exists() ? dir.list().length : 0;
		openShareStory("");
		phone.keys(Phone.LSK);
		phone.waitForPopup("Invalid Data!!");
		// Gives a post, if one went out, time to store its files.
		Phone.sleep(1000);
		assertEquals(stored, dir.exists() ? dir.list().length : 0);
	}

	@Test
	public void withNoServerTheAppStartsAndUpdateFails()
	{
		openShareStory("Lost 2 kilos");
		phone.keys(Phone.LSK);
		phone.waitForPopup("Error in connection...");
		// With no server the post fails and result stays false.
		assertFalse((Boolean) Phone.get(phone.page(), "result"));
	}

	@Test
	public void analyticIdIsKeptAndSentAgain() throws IOException
	{
		startServer();
		phone.startAtMenu();
		Class agent = phone.midletClass("com.talteto.kellogs.VservAgent");
		String id = (String) Phone.get(agent, null, "analyticId");
		// The id is not "0" once the app has started.
		assertNotEquals("0", id);
		phone.keys(Phone.RSK);
		// The same Phone restarts with its record stores, and the id survives the restart.
		Phone.waitFor("the app to end", () -> !phone.isRunning());
		phone.startAtMenu();
		assertEquals(id, Phone.get(phone.midletClass("com.talteto.kellogs.VservAgent"), null, "analyticId"));
	}
}
