package com.talteto.kellogs.utilities;

import com.talteto.kellogs.paint.MainCanvas;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * Text entry box that passes the entered string to the canvas on OK, or null on CANCEL.
 */
public class TextComponent extends TextBox  implements CommandListener 
{
	Command ok;
	Command cancel;
	boolean done = false;
	MainCanvas mainCanvas;
	String str="111";
	//===========================================================================
	//<T> Constructor of the Text Class.
	//<P> It is responsible for the initialization of the Instance Variables.
	//<P> This Constructor is called by the Application when a new Object is created.
	//===========================================================================
	public TextComponent(MainCanvas mainCanvas , String title , String text , int size , int constraints )
	{
		super(title, text, size, constraints);
		this.mainCanvas=mainCanvas;
		ok = new Command("OK", Command.OK, 1);
		cancel = new Command("CANCEL", Command.CANCEL, 1);
		addCommand(ok);
		addCommand(cancel);
		setCommandListener(this);
	}
	//===========================================================================
	//<T>This Method is called by the Application if User presses 'OK' or 'CANCEL'.
	//<P> It passes the entered text or null on to the canvas.
	//===========================================================================
	public void commandAction(Command com, Displayable dis) 
	{
		if (com == ok)
		{
			// An empty entry is passed on as an empty string, unlike CANCEL, which passes null.
			str=this.getString();
			mainCanvas.setTextString(str);
		} 
		else if (com == cancel) 
		{
			str=null;
			mainCanvas.setTextString(null);
		}
	}
}
