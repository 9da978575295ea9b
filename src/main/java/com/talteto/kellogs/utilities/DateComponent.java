package com.talteto.kellogs.utilities;

import com.talteto.kellogs.paint.MainCanvas;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Form with a DateField that passes the chosen time to the canvas as "h : m".
 */
public class DateComponent extends Form  implements CommandListener 
{
	Command ok;
	Command cancel;
	boolean done = false;
	MainCanvas mainCanvas;
	String str="111";
	DateField date;
	//===========================================================================
	//<T> Constructor of the Date Class.
	//<P> It is responsible for the initialization of the Instance Variables.
	//<P> This Constructor is called by the Application when a new Object is created.
	//===========================================================================
	public DateComponent(MainCanvas mainCanvas , String title ,  int mode )
	{
		super( title );
		date=new DateField("Set Time",mode);
		this.mainCanvas=mainCanvas;
		ok = new Command("OK", Command.OK, 1);
		cancel = new Command("CANCEL", Command.CANCEL, 1);
		addCommand(ok);
		addCommand(cancel);
		setCommandListener(this);
		append(date);
		
	}
	//===========================================================================
	//<T>This Method is called by the Application if User presses 'OK' or 'CANCEL'.
	//<P> It passes the chosen time (24 hour format) or null on to the canvas.
	//===========================================================================
	public void commandAction(Command com, Displayable dis) 
	{
		if (com == ok)
		{
			Date d=date.getDate();
			// With no date selected, OK does nothing and the screen stays open.
			if(d==null)
				return;
		    Calendar calendar = Calendar.getInstance();
		    calendar.setTime(d);
		    // HOUR is 0 to 11, so adding 12 for PM gives 0 to 23; for example 3:05 PM becomes "15
		    // : 5", with minutes not zero-padded.
		    int h=calendar.get(Calendar.HOUR);
		    int m= calendar.get(Calendar.MINUTE);
		    if(calendar.get(Calendar.AM_PM)==Calendar.PM)
		    {
		    	h+=12;
		    }
			str=h+" : "+m;
			mainCanvas.setTextString(str);
		} 
		else if (com == cancel) 
		{
			str=null;
			mainCanvas.setTextString(null);
		}
	}
}
