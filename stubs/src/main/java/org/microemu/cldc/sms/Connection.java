/*
 * Stand-in for the phone's SMS network (the sms:// connections of WMA, JSR 120), which MicroEmulator
 * lacks. MicroEmulator opens a scheme X through a class named org.microemu.cldc.X.Connection, so it
 * finds this one on its class path. send delivers a message by appending a line, its address, a tab
 * and its text, to the outbox file that -Dsms.outbox names (default: sms-outbox.txt).
 */
package org.microemu.cldc.sms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection
{
	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts)
	{
		return this;
	}

	public Message newMessage(String type)
	{
		// Ignores type and presets no address; WMA makes the kind asked, addressed as opened.
		return new Text();
	}

	public void send(Message msg) throws IOException
	{
		Text text = (Text) msg;
		Writer out = new OutputStreamWriter(new FileOutputStream(System.getProperty("sms.outbox", "sms-outbox.txt"), true), "UTF-8");
		try
		{
			out.write(text.address + "\t" + text.payload + "\n");
		}
		finally
		{
			out.close();
		}
	}

	public void close()
	{
	}

	static class Text implements TextMessage
	{
		String address, payload;

		public void setAddress(String addr)
		{
			address = addr;
		}

		public void setPayloadText(String data)
		{
			payload = data;
		}
	}
}
