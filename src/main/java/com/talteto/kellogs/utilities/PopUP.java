/*
 * A single shared popup that draws a message over a background image, with empty soft keys. The
 * caller sets the text and a frame limit, then calls paint once per frame until it returns false.
 * setText and setMaxTime both restart the count.
 */
package com.talteto.kellogs.utilities;

import com.talteto.kellogs.Constant;
import com.talteto.kellogs.font.FontClass;
import com.talteto.kellogs.paint.MainCanvas;

import javax.microedition.lcdui.Graphics;

public class PopUP implements Constant
{
	String text = null;
	int time = 0;
	int maxTime = 0;
	private static PopUP popUP;
	public static PopUP getPopUP()
	{
		if(popUP==null)
		{
			popUP=new PopUP();
		}
		return popUP;
	}
	public void setText( String text )
	{
		this.text = text;
		time = 0;
	}

	public void setMaxTime( int maxTime )
	{
		this.time= 0;
		this.maxTime = maxTime;
	}
	/** Draws the popup; returns false once maxTime frames have passed (-10 shows it without limit) */
	public boolean paint( Graphics g , FontClass fontLarge )
	{
		g.drawImage(MainCanvas.popup, 120, 160-MainCanvas.popup.getHeight()/2, Graphics.TOP|Graphics.HCENTER );
		fontLarge.drawString(text, 120, 160-fontLarge.getHeight()/2, 220 , Graphics.TOP|Graphics.HCENTER , g);
		MainCanvas.paint_LSK_RSK(g, "", "");
		if( maxTime != -10)
		{
			// With maxTime 30, calls 1 to 30 see time 0 to 29 and return true, and the 31st
			// returns false.
			if( time++ < maxTime  )
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return true;
		}
		
	}
	
}
