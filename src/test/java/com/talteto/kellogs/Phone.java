package com.talteto.kellogs;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Config;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Runs the MIDlet as MicroEmulator runs it (its Headless host, in this JVM, through its MIDlet class
 * loader), presses keys on it as a person would and reads back what it shows. A new phone starts
 * with no record stores; starting the same phone again keeps them.
 */
public class Phone
{
	public static final int UP = -1, DOWN = -2, SELECT = -5, LSK = -6, RSK = -7;
	public static final int INTRO = 0, MENU = 1, PAGES = 2;

	/** What the phone was asked to open in its browser. */
	public static final List<String> browser = new Vector<String>();

	static
	{
		// Keeps every message text MicroEmulator shows; static, so it grows across phones and
		// tests.
		Message.addListener((level, title, text, throwable) -> browser.add(text));
	}

	MIDlet midlet;
	Display display;
	DisplayAccess displayAccess;

	public Phone start()
	{
		// Only a phone's first start wipes the config folder, where the file record stores live;
		// later starts keep them.
		if (midlet == null)
		{
			delete(Config.getConfigPath());
		}
		Headless.main(new String[] {"--rms", "file", "--resizableDevice", "240", "320",
				"--propertiesjad", "target/kellogs.jad", "--impl", "stubs.AlarmRegistry", "com.talteto.kellogs.MainMidlet"});
		midlet = MIDletBridge.getCurrentMIDlet();
		display = Display.getDisplay(midlet);
		displayAccess = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		// Wait for both the canvas and a current screen before any key.
		waitFor("the canvas", () -> canvas() != null && display.getCurrent() != null);
		return this;
	}

	public Phone startAtMenu()
	{
		start();
		waitFor("the menu", () -> state() == MENU);
		return this;
	}

	/** Ends the MIDlet if it still runs, as the phone does when it closes an application. */
	public void stop()
	{
		if (isRunning())
		{
			midlet.notifyDestroyed();
		}
		MIDletBridge.destroyMIDletContext(MIDletBridge.getMIDletContext(midlet));
	}

	public boolean isRunning()
	{
		return MIDletBridge.getCurrentMIDlet() == midlet;
	}

	public Object canvas()
	{
		return get(midletClass("com.talteto.kellogs.MainMidlet"), null, "objMainCanvas");
	}

	public int state()
	{
		return ((Integer) get(canvas(), "state")).intValue();
	}

	public Object page()
	{
		return get(canvas(), "objPage");
	}

	/** The text of the latest popup, which stays in the shared PopUP after it goes. */
	public String popup()
	{
		Object popUP = get(midletClass("com.talteto.kellogs.utilities.PopUP"), null, "popUP");
		return popUP == null ? null : (String) get(popUP, "text");
	}

	public void waitForPopup(String text)
	{
		waitFor("popup " + text, () -> text.equals(popup()));
	}

	public Displayable current()
	{
		return display.getCurrent();
	}

	/** Opens the menu entry with this label from the menu. */
	public void open(String label)
	{
		String[] menu = (String[]) get(get(canvas(), "objGetPage"), "menu");
		int at = 0;
		// Counts downs from the first entry, so the cursor must start there, as right after start.
		while (!menu[at].equals(label))
		{
			at++;
			keys(DOWN);
		}
		keys(SELECT);
	}

	/** Presses the keys one after another, each once no popup shows and the screen has been painted again. */
	public void keys(int... codes)
	{
		Class mainCanvas = midletClass("com.talteto.kellogs.paint.MainCanvas");
		for (int code : codes)
		{
			// The canvas drops keys while a popup shows, so wait for it to go.
			waitFor("the popup to go", () -> !(Boolean) get(mainCanvas, null, "isPopUP"));
			displayAccess.keyPressed(code);
			settle();
		}
	}

	/** Selects the form's command with this label, as its soft key does. */
	public void command(String label)
	{
		Displayable screen = current();
		displayAccess.commandAction(commandOf(screen, label), screen);
		settle();
	}

	/** Moves down to row (1 is the first row under the text), selects it and enters text there. */
	public void enter(int row, String text)
	{
		// Row 1 takes no DOWN; the cursor returns to row 1 afterwards.
		for (int i = 1; i < row; i++)
		{
			keys(DOWN);
		}
		keys(SELECT);
		waitFor("the text box", () -> current() instanceof javax.microedition.lcdui.TextBox);
		((javax.microedition.lcdui.TextBox) current()).setString(text);
		command("OK");
		waitFor("the canvas again", () -> current() == canvas());
		for (int i = 1; i < row; i++)
		{
			keys(UP);
		}
	}

	public Class midletClass(String name)
	{
		try
		{
			// Through the MIDlet's class loader: the test's own copy of a class is a different
			// class with its own statics.
			return midlet.getClass().getClassLoader().loadClass(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new AssertionError(e);
		}
	}

	public static Object get(Object obj, String name)
	{
		return get(obj.getClass(), obj, name);
	}

	public static Object get(Class type, Object obj, String name)
	{
		try
		{
			return field(type, name).get(obj);
		}
		catch (IllegalAccessException e)
		{
			throw new AssertionError(e);
		}
	}

	static Field field(Class type, String name)
	{
		// getDeclaredField sees one class only, so superclasses are tried in turn.
		for (Class c = type; c != null; c = c.getSuperclass())
		{
			try
			{
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			}
			catch (NoSuchFieldException e)
			{
			}
		}
		throw new AssertionError("no field " + name + " in " + type);
	}

	static void delete(File file)
	{
		// Children first, since File.delete fails on a folder that isn't empty; listFiles gives
		// null for a plain file.
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
		{
			delete(files[i]);
		}
		file.delete();
	}

	static Command commandOf(Displayable screen, String label)
	{
		// Finds a command only if the screen keeps it in a field; the first with the label wins.
		for (Class c = screen.getClass(); c != null; c = c.getSuperclass())
		{
			for (Field field : c.getDeclaredFields())
			{
				if (field.getType() == Command.class)
				{
					Command command = (Command) get(c, screen, field.getName());
					if (command != null && command.getLabel().equals(label))
					{
						return command;
					}
				}
			}
		}
		throw new AssertionError("no command " + label + " on " + screen);
	}

	public static void waitFor(String what, BooleanSupplier condition)
	{
		// Polls every 50 ms and fails after 15 s.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean())
		{
			assertTrue("waited in vain for " + what, System.currentTimeMillis() < end);
			sleep(50);
		}
	}

	/** Waits until the events sent so far are handled and the canvas has painted twice more. */
	void settle()
	{
		if (!isRunning())
		{
			return;
		}
		CountDownLatch done = new CountDownLatch(1);
		// Runs after the events already queued, so its count-down marks them handled.
		display.callSerially(done::countDown);
		try
		{
			done.await(5, TimeUnit.SECONDS);
		}
		catch (InterruptedException e)
		{
			throw new AssertionError(e);
		}
		// 200 ms is two and a half 80 ms paint loops.
		sleep(200);
	}

	static void sleep(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			throw new AssertionError(e);
		}
	}
}
