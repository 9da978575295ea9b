/*
 * Stand-in for the phone's camera: the player of capture://video with its VideoControl. What it
 * "sees" is the image file that -Dcamera.image names, or a blank (grey) 160x120 picture when none is set;
 * its viewfinder is an ImageItem of that picture, and getSnapshot returns the picture encoded as
 * asked ("encoding=jpeg", otherwise png).
 */
package stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.media.Control;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;

public class Camera implements Player, VideoControl
{
	int state = UNREALIZED;

	/** What the camera sees, without alpha so that it encodes as jpeg too. */
	BufferedImage picture() throws IOException
	{
		String file = System.getProperty("camera.image");
		BufferedImage seen = file == null ? null : ImageIO.read(new File(file));
		int width = seen == null ? 160 : seen.getWidth(), height = seen == null ? 120 : seen.getHeight();
		BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = picture.createGraphics();
		g.setColor(Color.LIGHT_GRAY);
		g.fillRect(0, 0, width, height);
		g.drawImage(seen, 0, 0, null);
		g.dispose();
		return picture;
	}

	public byte[] getSnapshot(String imageType) throws MediaException
	{
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(picture(), imageType != null && imageType.indexOf("jpeg") != -1 ? "jpeg" : "png", out);
			return out.toByteArray();
		}
		catch (IOException e)
		{
			throw new MediaException("camera: " + e);
		}
	}

	/**
	 * Ignores mode and arg and always returns a new ImageItem; in MMAPI, USE_DIRECT_VIDEO returns
	 * null and draws on the Canvas given as arg.
	 */
	public Object initDisplayMode(int mode, Object arg)
	{
		try
		{
			byte[] png = getSnapshot(null);
			return new ImageItem(null, Image.createImage(png, 0, png.length), ImageItem.LAYOUT_CENTER, "viewfinder");
		}
		catch (MediaException e)
		{
			throw new IllegalStateException(e.getMessage());
		}
	}

	public Control getControl(String controlType)
	{
		return controlType.endsWith("VideoControl") ? this : null;
	}

	public Control[] getControls()
	{
		return new Control[] {this};
	}

	public void realize()
	{
		state = REALIZED;
	}

	public void prefetch()
	{
		state = PREFETCHED;
	}

	public void start()
	{
		state = STARTED;
	}

	public void stop()
	{
		state = PREFETCHED;
	}

	public void deallocate()
	{
		state = REALIZED;
	}

	public void close()
	{
		state = CLOSED;
	}

	public int getState()
	{
		return state;
	}

	public long setMediaTime(long now)
	{
		return 0;
	}

	public long getMediaTime()
	{
		return TIME_UNKNOWN;
	}

	public long getDuration()
	{
		return TIME_UNKNOWN;
	}

	public String getContentType()
	{
		return "video/x-raw";
	}

	public void setLoopCount(int count)
	{
	}

	public void addPlayerListener(PlayerListener playerListener)
	{
	}

	public void removePlayerListener(PlayerListener playerListener)
	{
	}
}
