package com.talteto.kellogs.paint;

import com.talteto.kellogs.Constant;
import com.talteto.kellogs.GetPage;
import com.talteto.kellogs.MainMidlet;
import com.talteto.kellogs.font.FontClass;
import com.talteto.kellogs.pages.MainPage;
import com.talteto.kellogs.player.MainPlayer;
import com.talteto.kellogs.utilities.PopUP;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The program's one full-screen Canvas. It shows the intro, then the menu of GetPage's labels, then
 * the chosen page, and draws the shared popup over whatever shows. Its own thread repaints about
 * every 80 ms, so PopUP counts frames of that loop.
 */
public class MainCanvas extends Canvas implements Runnable, Constant
{
	public static MainMidlet objMainMidlet;
	public static MainPlayer objSoundPlayer;
	public static Image popup;
	public static int heightForHeader = 0;
	/**
	 * Phone reads isPopUP, state, objPage and objGetPage by name, so renaming them breaks the
	 * tests.
	 */
	static boolean isPopUP = false;
	static FontClass font;

	/**
	 * Characters of the font strip in strip order: FontClass adds '~' and space after these 86.
	 */
	static final String FONT_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvwxyz.?,'-!():/;&%*[]<_\u00ae>=$@\"";
	/**
	 * The intro ends on the 21st paint, about 21 × 80 ms ≈ 1.7 s after start.
	 */
	static final int INTRO_FRAMES = 20;

	int state = INTRO;
	int introFrames = 0;
	int currentMenu = 0;
	Image imgHeader, imgIntro;
	GetPage objGetPage;
	MainPage objPage;

	public MainCanvas(MainMidlet midlet)
	{
		objMainMidlet = midlet;
		setFullScreenMode(true);
		font = FontClass.getFontClass("/font.png", "", "", FONT_CHARACTERS.toCharArray(), w, h);
		popup = getImage("/popup.png");
		imgHeader = getImage("/header.png");
		imgIntro = getImage("/special-k-7.png");
		heightForHeader = imgHeader.getHeight();
		objSoundPlayer = new MainPlayer();
		objSoundPlayer.InitialiseSounds(new String[]{"/alarm.wav"}, new String[]{"audio/x-wav"});
		objGetPage = new GetPage();
		// Started last, so paint never runs before the font, images and menu exist.
		new Thread(this).start();
	}

	public void run()
	{
		while (true)
		{
			repaint();
			// Waits until the paint is done, so each loop paints once.
			serviceRepaints();
			try
			{
				Thread.sleep(80);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	protected void paint(Graphics g)
	{
		g.setColor(0xffffff);
		g.fillRect(0, 0, w, h);
		g.drawImage(imgHeader, 0, 0, gTL);
		if (state == INTRO)
		{
			g.drawImage(imgIntro, w / 2, h / 2, Graphics.VCENTER | Graphics.HCENTER);
			if (++introFrames > INTRO_FRAMES)
			{
				state = MENU;
			}
		}
		else if (state == MENU)
		{
			String[] menu = objGetPage.menu;
			for (int i = 0; i < menu.length; i++)
			{
				// Rows sit a font height plus 2 × SPACE_BETWEEN_LINES apart: with header 40,
				// PADDING 10, font 12 and spacing 3, row 2 is at 86.
				int y = heightForHeader + PADDING + i * (font.getHeight() + SPACE_BETWEEN_LINES * 2);
				font.drawString(menu[i], w / 2, y, gTH, g);
				if (i == currentMenu)
				{
					g.setColor(0, 0, 0);
					g.drawRect(PADDING, y - SPACE_BETWEEN_LINES, w - PADDING * 2, font.getHeight() + SPACE_BETWEEN_LINES * 2);
				}
			}
			paint_LSK_RSK(g, "SELECT", "EXIT");
		}
		else if (state == PAGES)
		{
			objPage.paint(g);
		}
		if (isPopUP)
		{
			// Drawn over every state; a false return clears the flag and lets keys through again.
			isPopUP = PopUP.getPopUP().paint(g, font);
		}
	}

	/** While a popup shows, keys wait for it to go. */
	protected void keyPressed(int key)
	{
		// Keys pressed while a popup shows are dropped, not queued.
		if (isPopUP)
		{
			return;
		}
		if (state == MENU)
		{
			// -1 up, -2 down, -5 select, -6 and -7 soft keys; the cursor stops at either end.
			if (key == -1 && currentMenu > 0)
			{
				currentMenu--;
			}
			else if (key == -2 && currentMenu < objGetPage.menu.length - 1)
			{
				currentMenu++;
			}
			else if (key == -5 || key == -6)
			{
				objPage = objGetPage.getObject(objGetPage.menu[currentMenu]);
				objPage.setFont(font);
				objPage.init();
				state = PAGES;
			}
			else if (key == -7)
			{
				objMainMidlet.exit();
			}
		}
		else if (state == PAGES)
		{
			// True means back to the menu; the destroyed page stays in objPage.
			if (objPage.keyPressed(key))
			{
				objPage.destroy();
				state = MENU;
			}
		}
	}

	/** Hands a text box's or time entry's result to the open page and shows the canvas again. */
	public void setTextString(String str)
	{
		objPage.setTextString(str);
		MainMidlet.display.setCurrent(this);
	}

	/** Hands the camera's picture (null when none was taken) to the open page and shows the canvas again. */
	public void setImageData(byte[] data)
	{
		objPage.setImageData(data);
		MainMidlet.display.setCurrent(this);
	}

	/** Shows text over the screen for time frames; -10 keeps it until the next popup. */
	public static void showPopUP(String text, int time)
	{
		System.out.println("PopUP : " + text);
		PopUP objPopUP = PopUP.getPopUP();
		objPopUP.setText(text);
		objPopUP.setMaxTime(time);
		isPopUP = true;
	}

	/** Draws the soft key bar with the left and right labels. */
	public static void paint_LSK_RSK(Graphics g, String lsk, String rsk)
	{
		g.setColor(0xc00020);
		// With h 320, font height 12 and PADDING 10, the bar spans 298 to 320 and labels start at
		// 303.
		g.fillRect(0, h - font.getHeight() - PADDING, w, font.getHeight() + PADDING);
		font.drawString(lsk, PADDING / 2, h - font.getHeight() - PADDING / 2, gTL, g);
		font.drawString(rsk, w - PADDING / 2, h - font.getHeight() - PADDING / 2, gTR, g);
	}

	/** Loads an image resource, or returns null when it can't be read. */
	public static Image getImage(String path)
	{
		try
		{
			return Image.createImage(path);
		}
		catch (Exception e)
		{
			System.out.println("MainCanvas.getImage() error : " + path + " " + e);
			return null;
		}
	}
}
