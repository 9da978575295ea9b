/*
 * Abstract base of the text pages. It holds the shared layout values, page text, font and arrow
 * images, and fixes a life cycle of init, paint, key handling and reset. setFont must be called
 * before paint, because the subclasses draw with font.
 */
package com.talteto.kellogs.pages;

import com.talteto.kellogs.Constant;
import com.talteto.kellogs.font.FontClass;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class MainPage implements Constant
{

    int MAX_TEXT_LINES = 12;
    int text_x = 15, text_y = 10;
    String text = null;
    FontClass font = null;
    Image imgDOWN, imgUP;

    public MainPage()
    {
    }

    public abstract void paint(Graphics g);

    public abstract void reset();

    public abstract void init();

    /** Returns true when the page should be closed. */
    public abstract boolean keyPressed(int x);

    /**
     * Tearing down a page is the same as resetting it.
     */
    public void destroy()
    {
        reset();

    }

    public void setTextString(String str)
    {
    }

    public void setImageData(byte[] br)
    {
    }

    public void setFont(FontClass font)
    {
        this.font = font;
    }
}
