package com.talteto.kellogs.utilities;

import com.talteto.kellogs.paint.MainCanvas;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public class CameraComponent extends Form  implements CommandListener , Runnable 
{
	private VideoControl videoControl;
	private Command capture, back,camera , ok;
	MainCanvas mainCanvas;
	byte raw[]=null;
	private Player player;

	public CameraComponent(MainCanvas mainCanvas  , String str )
	{
		super( str  );
		this.mainCanvas=mainCanvas;
		capture = new Command("CAPTURE", Command.SCREEN, 1);
		back = new Command("BACK", Command.BACK, 1);
		ok = new Command("OK", Command.SCREEN, 1);	
		camera = new Command("CAMERA", Command.SCREEN, 1);
		showCamera();
		setCommandListener(this);
	}
	
	public void captureVideo() 
	{
		try 
		{
			// Prefers jpeg, then png, from the encodings the device reports. A null encoding asks
			// for the device default when neither is listed or the property is absent.
			String str=System.getProperty("video.snapshot.encodings");
			 if(str != null)
			 {
				 if (str.indexOf("jpeg") != -1)
				 {
					 raw = videoControl.getSnapshot("encoding=jpeg");
				 }
				 else if (str.indexOf("png") != -1) 
				 {
					 raw = videoControl.getSnapshot("encoding=png");
				 } 
				 else 
				 {
					 raw = videoControl.getSnapshot(null);
				 }
			}
			else
			{
				raw = videoControl.getSnapshot(null);
			}
			append( Image.createImage(raw, 0, raw.length) );
			
			removeCommand( capture );
			addCommand( ok );
			addCommand( camera );
			
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		} 
		finally
		{
			// The player is released after every capture attempt, so another snapshot needs
			// showCamera to build a fresh one.
			videoControl = null;
			if( player != null )
			{
				player.close();
			}
			player = null;
		}
		
	}

	public void commandAction(Command command, Displayable displayable) 
	{
		if( command == capture  )
		{
			try 
			{
				// The viewfinder is removed and the snapshot is taken on another thread, so
				// commandAction returns at once while getSnapshot runs.
				deleteAll();
				Thread thread = new Thread(this);
				thread.start();
			} 
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
		}
		else if( command == back )
		{
			if( player != null )
			{
				player.close();
			}
			mainCanvas.setImageData( null );
		}
		else if( command == ok )
		{
			mainCanvas.setImageData( raw );
			raw = null;
		}
		else if( command == camera )
		{
			raw = null;
			showCamera();
		}
	}
	public void run() 
	{
		System.out.println("run");
		captureVideo();
		
	}
	public void showCamera()
	{
		try 
		{
			removeCommand( ok );
			removeCommand( camera );
			addCommand( capture );
			addCommand( back );
			deleteAll();
			// The commands are swapped first; if player creation fails, CAPTURE is taken away again
			// and only BACK is offered.
			player = Manager.createPlayer("capture://video");
			player.realize();
			videoControl = (VideoControl) player.getControl("VideoControl");
			if (videoControl != null)
			{
				// With USE_GUI_PRIMITIVE and a null argument, the returned object is an LCDUI
				// Item, which is appended as the viewfinder.
				append( (Item) videoControl.initDisplayMode(VideoControl.USE_GUI_PRIMITIVE, null));
				
			}
			player.start();
		
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
			removeCommand( capture );
		}
	}
}
