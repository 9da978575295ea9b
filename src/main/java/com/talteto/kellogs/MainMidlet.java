/*
 * MIDlet that sets up the display and main canvas, restores the saved alarm times, and offers
 * static helpers that swap the current screen for a text, camera or date form tied to the canvas.
 * startApp only hands control to VservAgent, whose worker thread later calls the two numbered
 * start methods; the second one builds the canvas, reads the alarm record and passes the times to
 * AlarmComponent. exit reports the end through a new VservAgent and then calls destroyApp. The
 * static display and canvas stay null until that second start method runs, so the static helpers
 * depend on it.
 */
package com.talteto.kellogs;

import com.talteto.kellogs.paint.MainCanvas;
import com.talteto.kellogs.rms.MainRms;
import com.talteto.kellogs.utilities.AlarmComponent;
import com.talteto.kellogs.utilities.CameraComponent;
import com.talteto.kellogs.utilities.DateComponent;
import com.talteto.kellogs.utilities.TextComponent;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainMidlet extends MIDlet
{
	public static Display display;    
    static MainCanvas objMainCanvas;
    public static String time1 = "", time2 = "";
    
	/**
	 * Sets the canvas as the current screen before the record store is read, so the screen appears
	 * even when no alarm record exists.
	 */
	public void VSERV_BCI_orgApp_Start_001()
	{    
        
        display = Display.getDisplay(this);
		objMainCanvas = new MainCanvas(this);
		display.setCurrent(objMainCanvas);
		
		MainRms m = new MainRms(Constant.ALARM_RMS_NAME);
		m.openRecordStore();
		byte[] b = m.getData();
		m.closeRecordStore();
		
		if(b != null)
		{
			String s = new String(b, 0, b.length);
			System.out.println("Time : " + s);
			
			// Text before the first '/' becomes time1 and the rest becomes time2, so "07:30/19:00"
			// gives "07:30" and "19:00"; without a '/', both keep their earlier values, which
			// start empty.
			if(s.indexOf('/') != -1)
			{
				time1 = s.substring(0, s.indexOf('/'));
				time2 = s.substring(s.indexOf('/') + 1, s.length());
			}
		}
		
		// Runs whether or not a record was found, so AlarmComponent can receive empty times.
		AlarmComponent.setAlarm(time1, time2, false, true, false); 
            
    }    
 
    public void pauseApp() {}
 
    public void destroyApp(boolean unconditional)
    {
    	AlarmComponent.setAlarm(time1, time2, false, false, true); 
    }
    
    public static void setTextComponent(String title, String data, int fromCode, int toCode)
    {
    	TextComponent textComponent = new TextComponent(objMainCanvas, title, data, fromCode, toCode);
		display.setCurrent(textComponent);
    }
    
    public static void setCameraComponent(String data)
    {
    	CameraComponent cameraComponent = new CameraComponent(objMainCanvas, data);
		display.setCurrent(cameraComponent);
    }
    
    public static void setDateComponent(String title, int code)
    {
    	DateComponent dateComponent = new DateComponent(objMainCanvas, title, code);
		display.setCurrent(dateComponent);
    }
    
    public void setAlarmComponent()
    {
    	AlarmComponent alarmComponent = new AlarmComponent(this);
		display.setCurrent(alarmComponent);
    }
   
    /**
     * showAtEnd starts the end report, and the worker's finish() calls notifyDestroyed once that
     * request completes; destroyApp below runs at once without waiting for it.
     */
    public void exit()
    {
    	VservAgent vservAgent = new VservAgent(this);
		vservAgent.showAtEnd();
		destroyApp(true);
    }
    
	/**
	 * Called from VservAgent's worker thread; sessionStart is already set by then, so this
	 * showAtStart only restarts the session clock.
	 */
	public void VSERV_BCI_orgApp_Start_000()
	{
		VservAgent vservAgent = new VservAgent(this);
		vservAgent.showAtStart();
	}

	/**
	 * Each call, including a resume after a pause, creates a new agent; only the first call, while
	 * sessionStart is still 0, sends the start request.
	 */
	protected void startApp()
	{
		VservAgent vservAgent = new VservAgent(this);
		vservAgent.showAtStart();
	}
}
