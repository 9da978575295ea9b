package com.talteto.kellogs.sms;

import com.talteto.kellogs.paint.MainCanvas;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SMSSend extends Thread
{
	String Address = "";
	String message = "";
	public SMSSend(String Address , String message)
	{
		this.Address = Address;
		this.message = message;
	}
	public void run()
	{
	 MessageConnection conn = null;
   
		   try 
		   {
			  System.out.println("Address : sms://"+Address);
		    conn = (MessageConnection)Connector.open("sms://"+Address);
		    TextMessage txtmsg = (TextMessage)conn.newMessage(MessageConnection.TEXT_MESSAGE);
		    txtmsg.setAddress("sms://"+Address);
		    txtmsg.setPayloadText(message);
		    conn.send(txtmsg);
		    MainCanvas.showPopUP("Message Sent..",30);
		   } 
		   catch(Exception e) 
		   {
		  	MainCanvas.showPopUP("Error Sending Message..",30);
		    System.out.println("SMS "+e);
		   }
		   finally
		   {
		    // conn stays null if Connector.open threw, so in that case there is nothing to close.
		    if(conn != null) 
		    {
		     try {
		      conn.close();
		     } catch (IOException ex) { }
		    }
		   }
	}
}
