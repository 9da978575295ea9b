/*
 * Schedules the daily reminder through the push registry and shows the reminder screen. setAlarm
 * parses two "H:M" times onto today's date and can save them to the "Alarm" record store as
 * "time1/time2". It then picks the next time still ahead and registers it on a background thread.
 * Last, it opens the alarm form if either time is within five minutes of now. The form plays sound
 * 0 when created and exits the midlet when EXIT is chosen.
 */
package com.talteto.kellogs.utilities;

import com.talteto.kellogs.MainMidlet;
import com.talteto.kellogs.paint.MainCanvas;
import com.talteto.kellogs.rms.MainRms;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.io.PushRegistry;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class AlarmComponent extends Form  implements CommandListener
{
	Command ok;
	Command exit;
	String str="Kellogg's Special K time.Please continue to eat your Kellogg's Special K cereal and keep up the K Spirit";
	MainMidlet mainMidlet;
	/** Constructor containing Alarm melody */
	public AlarmComponent(MainMidlet mainMidlet )
	{
		super("ALARM" );
		this.mainMidlet = mainMidlet;
		MainCanvas.objSoundPlayer.playSound(0);
		exit = new Command( "EXIT" , Command.CANCEL , 1 );
		
		append(str);
		addCommand( exit );
		
		setCommandListener( this );
	}
	/** Set alarm in application  */
	private static void registerAlarm( String midlet , long time  )
	{
	  // Registration runs on a separate thread, so setAlarm returns before it completes; its
	  // outcome is reported only through a popup.
	  Alarm alarm = new Alarm( midlet  , time );
	  new Thread( alarm ).start();
	}
	/** Set Alarm  */
	public static void setAlarm( String time1 , String time2 , boolean save , boolean openIfDue , boolean set )
	{
		// These stay 0 when a time is missing or parsing throws. The finally block still compares
		// them with now, and 0 never falls within five minutes of the current time.
		long date1 = 0, date2 = 0;
		
		try
		{
			 String midlet = "com.talteto.kellogs.MainMidlet";
			 int colon1 = time1.indexOf(':');
			 int colon2 = time2.indexOf(':');
			 
			 System.out.println("time1 "+time1+" time2 "+time2);
			 
			 // Both times need a colon. Otherwise the input is rejected with a popup when saving,
			 // or time 0 is registered instead when only setting.
			 if( colon1 != -1 && colon2 != -1 )
			 {
				 if( save )
				 {
					 MainRms rms=new MainRms("Alarm");
					 rms.openRecordStore();
					 if(time1.length()==0)
						 rms.updateData(("0"+time1+"/"+"0"+time2).getBytes());
					 else
						 rms.updateData((time1+"/"+time2).getBytes());
					 rms.closeRecordStore();
				 }

	            if( colon1 != -1 )
	            {
	              // Text such as "7 : 30", as the date form produces, parses to hours 7 and
	              // minutes 30; the trims remove the spaces around the colon.
	              int hours = Integer.parseInt(time1.substring(0, colon1 ).trim());
	              int minutes = Integer.parseInt(time1.substring(colon1 + 1, time1.length() ).trim());
	              // Each time is placed on today's date at its hour of the day (0 to 23).
	              Calendar calc = Calendar.getInstance();
	              // Seconds and milliseconds keep their current values, so the alarm time can be
	              // up to a minute past the whole minute.
	              calc.setTime( new Date() );
	              calc.set( Calendar.HOUR_OF_DAY , hours );
	              calc.set( Calendar.MINUTE , minutes );
	              date1 = calc.getTime().getTime();
	            }
	            
	            if( colon2 != -1 )
	            {
	              int hours = Integer.parseInt( time2.substring(0, colon2 ).trim());
	              int minutes = Integer.parseInt( time2.substring(colon2 + 1, time2.length() ).trim());
	              Calendar calc = Calendar.getInstance();
	              calc.setTime( new Date() );
	              calc.set( Calendar.HOUR_OF_DAY , hours );
	              calc.set( Calendar.MINUTE , minutes );
	              date2 = calc.getTime().getTime();
	            }
	            
	            if( set )
	            {
	             
	            	 
	             if( date1 != 0  && date2 != 0   )
	             {
	             	
	            	 
	            	 // The earlier of the two times is tried first. With 08:00 and 20:00 at noon,
	            	 // date1 has passed, so date2 is registered. At 21:00 both have passed, so
	            	 // date1 plus one day (86,400,000 ms) is registered.
	            	 if( date1 <= date2 )
		             {
		            	 if( date1 > System.currentTimeMillis() )
		            		 registerAlarm(midlet, date1 );
		            	 else if( date2 > System.currentTimeMillis() )
		            		 registerAlarm(midlet, date2 );
		            	 else
		            		 registerAlarm(midlet, date1 + (1*24*60*60*1000));
		             }
		             else
		             {
		            	 if( date2 > System.currentTimeMillis() )
		            		 registerAlarm(midlet, date2 );
		            	 else if( date1 > System.currentTimeMillis() )
		            		 registerAlarm(midlet, date1 );
		            	 else
		            		 registerAlarm(midlet, date2 + (1*24*60*60*1000));
		             }
	            	 
	             }
	             else
	             {
	            	 registerAlarm(midlet, 0 );
	             }
	              
	              // The midlet keeps these only once a registration has been started; the Alarm
	              // thread clears them again if registration fails.
	              MainMidlet.time1 = time1;
	              MainMidlet.time2 = time2;
	            }
			 }
			 else
			 {
				 if( save )
	             {
	          	   MainCanvas.showPopUP("Invalid Data!!",30);
	             }
	             else if( set )
               {
	          	 registerAlarm(midlet, 0 );
               }
	             
			 }
		 
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			MainCanvas.showPopUP("Error in setting Alarm!!",30);
		}
		finally
		{
			// Runs even after a parse error. The form opens when now lies within 300,000 ms (five
			// minutes) either side of either time.
			if( openIfDue && ( ( System.currentTimeMillis() >= date1 - (5*60*1000) && System.currentTimeMillis() <= date1 + (5*60*1000) ) || ( System.currentTimeMillis() >= date2 - (5*60*1000) && System.currentTimeMillis() <= date2 + (5*60*1000)  ) )  )
			{
				MainCanvas.objMainMidlet.setAlarmComponent();
				
			}
		}
		
	}
	/** Exits the application when EXIT is chosen  */
	public void commandAction(Command com, Displayable dis) 
	{
		if( com == exit )
		{
			mainMidlet.exit();	
		}

	}
	/** Inner class used to implement Alarm . It starts a separate thread  */
	private static class Alarm implements Runnable
	{
	  String name;
	  long time;
	  /** Constructor */
	  public Alarm( String name , long time )
	  {
	    this.name = name;
	    this.time = time;
	  }
	 /** Register Alarm */ 
	 public void run()
	 {
	    try
	    {
	      // name is the midlet class name passed from setAlarm; time is an absolute value in
	      // milliseconds since the epoch.
	      PushRegistry.registerAlarm(name,time);
	      MainCanvas.showPopUP("Special K Times for 2 Weeks' set.",30);
	    }
	    catch( Exception e )
	    {
	      MainCanvas.showPopUP("Cannot set Alarm!!",30);
	      MainMidlet.time1 = "";
	      MainMidlet.time2 = "";
	    }
	 }
	}
}
