/*
 * Sends session-start and session-end reports to a remote URL from a background thread and keeps
 * an id and a session length in a record store between runs. showAtStart or showAtEnd sets the
 * phase, builds requestUrl and raises requestPending; run polls about every 80 ms, performs the
 * HTTP request with redirects, saves any returned id and calls finish. On the start phase, finish
 * sets startPending, so the loop calls MainMidlet's start methods and then saves the session time
 * every 30 s. On the end phase, finish destroys the MIDlet. Static fields share the id, store
 * name, session start and end flag across instances.
 */
package com.talteto.kellogs;

import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class VservAgent implements Runnable
{
	
	/**
	 * Holds only propId, copied from the application descriptor; string concatenation puts its
	 * value into the URL as it is.
	 */
	private Hashtable properties = new Hashtable();
	
	private Thread thread;
	private long loopStart;
	private long now;
	private long loopTime;
	
	private boolean finished = false;
	
	private boolean running = false;
	
	private String phase = "";
	
	/**
	 * Numeric string; a value of 0 or less is sent as an empty uId.
	 */
	private static String analyticId = "0";
	
	private RecordStore recordStore = null;
	
	/**
	 * Set by the start request from propId and the app name, and used by every instance's store
	 * calls.
	 */
	private static String storeName = "";
	
	private boolean startPending = false;
	
	public MIDlet midlet;
	
	public static boolean isEndReported = false;
	
	/**
	 * Static, so later agents see the first start time; 0 means no start report has been sent in
	 * this process.
	 */
	private static long sessionStart = 0;
	
	private long sessionTime = 0;
	
	private String requestUrl = "";
	private boolean requestPending = false;
	
	/**
	 * Static, so the end report, made on another instance, stops the periodic saves in the thread
	 * that began them.
	 */
	private static boolean timerActive = false;
	
	private long lastSave;
	
	/**
	 * Percent-encodes only six characters (- > < space / :) and leaves all others unchanged, so "a
	 * b/c" becomes "a%20b%2Fc"; null in gives null out.
	 */
	private static String encode (String s) 
	 {
	    if (s == null) 
	    {
	        return null;
	    }
	    	StringBuffer encoded = new StringBuffer();
	    	char c;
	    	for (int i=0; i<s.length(); i++) 
	    	{
	    		c = s.charAt(i);
	    		switch (c) 
	    		{
		    		case '-': encoded.append("%2D"); break;
		    		case '>': encoded.append("%3E"); break;
		    		case '<': encoded.append("%3C"); break;
		    		case ' ': encoded.append("%20"); break;
		    		case '/': encoded.append("%2F"); break;
		    		case ':': encoded.append("%3A"); break;
		    		default: encoded.append(c); break;
	    	}
	    }
	    	return encoded.toString();
	 }
	
	/**
	 * Stores the milliseconds elapsed since sessionStart as text in record 2; store errors are
	 * ignored, so a failed save leaves the older value in place.
	 */
	private void saveTime()
	{
		sessionTime = System.currentTimeMillis() - sessionStart;

		try
		{
			openStore();
			updateRecord(sessionTime+"", 2);
			closeStore();
		}
		catch (Exception e) { }
	}
	
	public VservAgent(MIDlet midlet)
	{
			try
			{
				// Once the end has been reported, returns before the midlet is stored, which
				// leaves running false, so this agent's loop never runs.
				if (VservAgent.isEndReported)
				{
					return;
				}
				
				this.midlet = midlet;
				
				if (this.midlet.getAppProperty("propId") != null)
				{
					properties.put("propId", this.midlet.getAppProperty("propId").toString());
				}
				
				running = true;
			}
			catch (Exception e)
			{
				// phase is still empty here, so finish only marks the agent finished.
				finish();
			}
	}
	
	public  void showAtStart()
	{
		if (sessionStart == 0)
		{
			sessionStart = System.currentTimeMillis();
			phase = "start";
			
			try
			{
				sendRequest();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				finish();
			}
		}
		else
		{
			sessionStart = System.currentTimeMillis();
		}
	}
	
	public  void showAtEnd()
	{
		if (VservAgent.isEndReported)
		{
			return;
		}
		
		phase = "end";
		// Stops the saver in the start thread; the saveTime call below sets the sessionTime that
		// the end request sends as st.
		timerActive = false;
		saveTime();
		
		// Set before the send, so later exits report nothing even if this request fails.
		VservAgent.isEndReported = true;
		
		try
		{
			sendRequest();
		}
		catch (Exception e)
		{
			finish();
		}
	}
	
	private void openStore()
	 {
		 try
		{
				recordStore = RecordStore.openRecordStore(VservAgent.storeName, true);
		}
		catch (Exception e)
		{
		 		
	    }
	 }
	
	 private void closeStore()
	 {
		 try
		{
				recordStore.closeRecordStore();
		}
		catch (Exception e)
		{
		 		
	    }
	 }
	 
	 public void writeRecord(String str)
	 {
		 byte[] rec = str.getBytes();
		 try
		{
				recordStore.addRecord(rec, 0, rec.length);
		}
		catch (Exception e)
		{
		 		
	    }
	 }
	 
	 public void updateRecord(String str, int recordId)
	 {
		 byte[] rec = str.getBytes();
		 try
		{
				recordStore.setRecord(recordId, rec, 0, rec.length);
		}
		catch (Exception e)
		{
		 		
	    }
	 }
	 
	 /**
	  * Reads one record as text and grows the 5-byte buffer when the record is larger; on any
	  * error, such as a missing record, it returns an empty string.
	  */
	 public String getRecordFromRMS(int recordId)
	 {
		 byte[] recData = new byte[5];
		 String recNo = "";
		 try
		 {
			 for (int i = recordId; i < recordId + 1; i++)
			 {
				 if (recordStore.getRecordSize(i) > recData.length )
				 {
				 	recData = new byte[recordStore.getRecordSize(i)];
				 }
				 
				int len = recordStore.getRecord(i, recData, 0);
				recNo = new String(recData, 0, len);
			 }
		 }
		 catch (Exception e)
		 {
	     
		 }
		 
		return recNo;
	 }
	 
	 private void sendRequest()
		{
		
			// Each agent starts one worker thread on its first send; the thread loops while
			// running is true.
			if (thread == null)
			{
				thread = new Thread(this);
				thread.start();
			}
			
			String url = "http://www.vserv.mobi/market/analytic/track.php?propId=" + properties.get("propId");
	
			String jpn = null;
			String jcn = null;
			String jpfn = null; 
	
			String ua = null;
	
			if (phase.equals("start"))
			{
				if (System.getProperty("microedition.profiles") != null)
				{
					jpn = System.getProperty("microedition.profiles");
				}
				else
				{
					jpn = "";
				}
				
				if (System.getProperty("microedition.configuration") != null)
				{
					jcn = System.getProperty("microedition.configuration");
				}
				else
				{
					jcn = "";
				}
				
				if (System.getProperty("microedition.platform") != null)
				{
					jpfn = System.getProperty("microedition.platform");
				}
				else
				{
					jpfn = "";
				}
				
				// For example, platform X, profile P and configuration C give "X Profile/P
				// Configuration/C".
				ua = "" + jpfn + " Profile/" + jpn + " Configuration/" + jcn;
				url = url + "&ua=" + encode(ua);
		
				if (System.getProperty("microedition.locale") != null)
				{
					url = url + "&lc=" + encode(System.getProperty("microedition.locale"));
				}
		
				if (System.getProperty("wireless.messaging.sms.smsc") != null)
				{
					url = url + "&smsc=" + encode(System.getProperty("wireless.messaging.sms.smsc"));
				}
		
				if (this.midlet.getAppProperty("analyticsName") != null)
				{
					url = url + "&mn=" + encode(this.midlet.getAppProperty("analyticsName"));
					// Joins propId and the app name with an underscore; it is set only when one of
					// the two names exists.
					storeName = this.properties.get("propId").toString() + "_" + this.midlet.getAppProperty("analyticsName");
				}
				else
				{
					if (this.midlet.getAppProperty("MIDlet-Name") != null)
					{
						url = url + "&mn=" + encode(this.midlet.getAppProperty("MIDlet-Name"));
						storeName = this.properties.get("propId").toString() + "_" + this.midlet.getAppProperty("MIDlet-Name");
					}
				}
		
				if (this.midlet.getAppProperty("MIDlet-Vendor") != null)
				{
					url = url + "&mv=" + encode(this.midlet.getAppProperty("MIDlet-Vendor"));
				}
				
				url = url + "&vr=" + encode("0.0.8");
			}
	
			if (phase.equals("end"))
			{ 
				// A non-numeric id makes parseInt throw, which showAtEnd catches, calling finish
				// before any request is sent.
				if (Integer.parseInt(analyticId) > 0)
				{
					url = url + "&uId=" + encode(analyticId);
				}
				else
				{
					url = url + "&uId=";
				}
				
				url = url + "&st=" + encode(sessionTime+"");
			}
	
			requestUrl = url;
			if (phase.equals("start"))
			{
				// Record 1 holds the analytic id, record 2 the last session time
				try
				{
				openStore();
				// A store with no records and a next id of 1 is new: records 1 and 2 are created
				// in that order so their ids match the layout, and no id or time is sent.
				if (recordStore.getNumRecords() == 0 && recordStore.getNextRecordID() == 1)
				{
					writeRecord(analyticId);
					writeRecord("" + sessionTime);
					requestUrl = requestUrl + "&uId=";
				}
				else
				{
					// An empty or non-numeric record 1 makes parseInt throw; the catch closes the
					// store, and the URL then carries no uId or st.
					String firstRecId = getRecordFromRMS(1);
					if (Integer.parseInt(firstRecId) > 0)
					{
						requestUrl = requestUrl + "&uId=" + encode(firstRecId);
					}
					else
					{
						requestUrl = requestUrl + "&uId=";
					}
					
					String sTime = getRecordFromRMS(2);
					
					requestUrl = requestUrl + "&st=" +  encode(sTime);
					// The stored id replaces the static one, so the end report reuses it.
					analyticId = firstRecId;
				}
				closeStore();
				}
				catch (Exception e)
				{
					closeStore();
				}
			}
			
			// Raised only after requestUrl is complete, because the worker thread reads both.
			requestPending = true;
}

	
	private void finish()
	{
		// Guarded so each agent acts only once, whether finish comes after the request or from an
		// exception.
		if (!finished)
		{
			finished = true;
			
			if (phase.equals("start"))
			{
				startPending = true;
			}
			
			if (phase.equals("end"))
			{
				// Clears the display and then destroys the MIDlet once the end report has
				// completed or failed.
				Display.getDisplay(midlet).setCurrent(null);
				midlet.notifyDestroyed();
			}
		}
	}
	
	public void run()
	{
		try
		{
			while (running)
			{                          
				if (timerActive)
				{
					// Every 30 000 ms while timerActive is set, the current session length is
					// written to record 2.
					if ((System.currentTimeMillis() - lastSave) >= 30000)
					{
						saveTime();
						lastSave = System.currentTimeMillis();
					}
				}
				
				if (startPending)
				{
					((MainMidlet) midlet).VSERV_BCI_orgApp_Start_000();
					((MainMidlet) midlet).VSERV_BCI_orgApp_Start_001();
					startPending = false;
					lastSave = System.currentTimeMillis();
					timerActive = true;
				}
			
				loopStart = System.currentTimeMillis();
				
		    	if (requestPending)
		    	{
		    		 HttpConnection conn = null;
		    		 String url = requestUrl;
		    		 
		    		 int responseCode;
		    		 try
		    		 { 
		    			 
				    	 conn = (HttpConnection) Connector.open(url, Connector.READ_WRITE);
				    	 
	    				 // Handles 307, 302 and 301 responses by reopening the connection at the
	    				 // Location header until a non-redirect code arrives.
	    				 while (((responseCode = conn.getResponseCode()) == HttpConnection.HTTP_TEMP_REDIRECT) || (responseCode == HttpConnection.HTTP_MOVED_TEMP) || (responseCode == HttpConnection.HTTP_MOVED_PERM))
				    	 {
	    					 url = conn.getHeaderField("location");
					    	 conn.close();
					    	 conn = (HttpConnection) Connector.open(url, Connector.READ_WRITE);
				    	 } 
				    	 
				    	 if (responseCode == HttpConnection.HTTP_OK)
				    	 {
				    		 // Only a 200 response on the start phase stores the returned id, in
				    		 // record 1; exceptions are swallowed, so finish still runs.
				    		 if (conn.getHeaderField("X-VSER-ANALYTIC-ID") != null)
				    		 { 
				    			 if (phase.equals("start"))
				    			 {
				    				 analyticId = conn.getHeaderField("X-VSER-ANALYTIC-ID");
			    					 openStore();
			    					 updateRecord(analyticId, 1);
			    					 closeStore();
				    			 }
				    		 }
				    	 }
		    		 }
		    		    
		    		 catch (Exception e)
		    		 {
		    		 }
		    		 finally
		    		 {
		    			 try
		    			 {
			    			 if (conn != null) { conn.close(); }
			    			 System.gc();
		    			 }
		    			 catch (Exception e) { }
		    		 }
		   			 
		   			 // Runs whether the request succeeded or failed, so the start phase still
		   			 // moves on to the app's startup.
		   			 finish();
		   			 requestPending = false;	
		    	}
		    	
				now = System.currentTimeMillis();
				loopTime = now - loopStart;

				// Pads each pass to at least 80 ms: a 30 ms pass sleeps 50 ms, while a slower
				// pass, such as one with a network call, only yields.
				if (loopTime < 80)
				{
					Thread.sleep(80 - loopTime);
				}
				else
				{
					Thread.yield();
				}
			}
		}
	  	catch (Exception e)
		{
			// Any exception ends the loop for good; finish then acts only if it has not run
			// already.
			finish();
		}
		
	}
}
