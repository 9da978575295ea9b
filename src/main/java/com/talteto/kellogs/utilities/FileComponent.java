package com.talteto.kellogs.utilities;

import com.talteto.kellogs.paint.MainCanvas;

import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class FileComponent extends Form implements  Runnable , CommandListener
{
	Command ok;
	Command cancel;
	boolean done = false;
	MainCanvas mainCanvas;
	String str="111";
	/**
	 * Holds the connection opened in run; each run replaces it.
	 */
	FileConnection     fc;
	public FileComponent(MainCanvas mainCanvas , String title )
	{
		super( title );
		this.mainCanvas=mainCanvas;
		ok = new Command("OK", Command.OK, 1);
		cancel = new Command("CANCEL", Command.CANCEL, 1);
		addCommand(ok);
		addCommand(cancel);
		setCommandListener(this);
	}
	public void commandAction(Command com, Displayable dis)
	{
		if (com == ok || com == cancel ) 
		{
		}
	}
	
    public void run()
    {
    	try 
    	{
    		Enumeration  root=FileSystemRegistry.listRoots();
    		String file="";
    		int i=0;
    		while(root.hasMoreElements())
    		{
    		     String val=(String)root.nextElement();
    		    System.out.println(file+val);
    		}
			// The fixed root is opened regardless of which roots are listed above.
			fc = (FileConnection) Connector.open( "file:///root1" );
			// list() returns the names of files and subdirectories, with subdirectory names ending
			// in '/'.
			if( fc.isDirectory())
            {
				// list the files and folders, if exists.
                Enumeration e=fc.list();
                while(e.hasMoreElements())
                {
                    String fileName=(String)e.nextElement();
                    System.out.println("File name : "+fileName);
                }
            }
			fc.close();
			
		} 
    	catch (Exception ex)
    	{
			System.out.println("error in file access " + ex);
		}
    }
}
