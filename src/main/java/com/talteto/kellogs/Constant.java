/*
 * Shared constants for classes that implement this interface: Graphics anchor pairs, screen state
 * codes 0 to 3, fixed dimensions and spacing, and a record-store name.
 */
package com.talteto.kellogs;

import javax.microedition.lcdui.Graphics;

public interface Constant
{
	int gTL = Graphics.TOP | Graphics.LEFT; 
    int gTR = Graphics.TOP | Graphics.RIGHT; 
    int gTH = Graphics.TOP | Graphics.HCENTER; 
    int gBL = Graphics.BOTTOM | Graphics.LEFT; 
    int gBR = Graphics.BOTTOM | Graphics.RIGHT; 
    int gBH = Graphics.BOTTOM | Graphics.HCENTER;
	
	int INTRO = 0;
	int MENU =  1;
	int PAGES = 2;
	int VIDEO = 3;
	
	int w = 240;
	int h = 320;
	
	int PADDING = 10;
	int SPACE_BETWEEN_LINES = 5;
	
	/**
	 * MainMidlet opens a record store under this name to read the saved alarm times.
	 */
	public final String ALARM_RMS_NAME = "Alarm";
	
}
