/*
 * Shows a fixed disclaimer text as a scrollable page of up to MAX_TEXT_LINES wrapped lines, with
 * up and down arrow images wherever text is hidden and a BACK label on the right soft key. init
 * fills the text, loads the arrow images and moves text_y below the header. paint draws the text
 * starting at currentLine, and keyPressed moves currentLine or returns true to close the page.
 * reset clears all state and puts text_y back to 10, so it must run between two init calls or the
 * header offset would be added twice.
 */
package com.talteto.kellogs.pages;

import com.talteto.kellogs.paint.MainCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class Disclaimer extends MainPage
{

    /**
     * Total wrapped line count from the last font.drawString call; it is zero until the first
     * paint, so the down key cannot scroll before the text has been laid out.
     */
    int numberOfLines = 0;
    int currentLine = 0;

    public void paint(Graphics g)
    {
        g.setColor(0, 255, 0);
        // Draws from wrapped line currentLine, at most MAX_TEXT_LINES lines, within the width left
        // after a text_x margin on both sides.
        numberOfLines = font.drawString(text, text_x, text_y,
                w - text_x * 2, MAX_TEXT_LINES, currentLine, Graphics.TOP | Graphics.LEFT, g);
        // The down arrow shows while lines remain below; with 20 lines and 12 visible, it shows
        // for currentLine 0 to 8.
        if (currentLine + MAX_TEXT_LINES <= numberOfLines)
        {
            g.drawImage(imgDOWN, 120, text_y + (MAX_TEXT_LINES + 1) * (font.getHeight() + 1),
                    Graphics.TOP | Graphics.HCENTER);
        }
        if (currentLine != 0)
        {
            g.drawImage(imgUP, 120, text_y - 3,
                    Graphics.BOTTOM | Graphics.HCENTER);
        }
        MainCanvas.paint_LSK_RSK(g, "", "BACK");
    }

    public void reset()
    {
        text = null;
        imgDOWN = null;
        imgUP = null;
        numberOfLines = 0;
        currentLine = 0;
        text_y = 10;

    }

    public void init()
    {
        text = "* - As a part of a low-fat well-balanced diet and exercise plan. ~"
                + "~"
                +
                "** - Up to 2 1/2 kilos weight loss based on findings from Loughborough University. Individual results may vary. ~"
                + "~"
                +
                "This is a kick-start to a healthier lifestyle and should be followed for 2 weeks only and if you have a BMI of 25 or over. As a part of your new healthy diet, make sure you eat plenty of fruits and vegetables and low-fat high carbohydrate foods like Kellogg cereals. If you are pregnant or breast-feeding, under 18 years of age, taking medication or want to lose more than 20% of your starting weight, please consult your doctor before commencing this weight loss program.";
        imgUP = MainCanvas.getImage("/up.png");
        imgDOWN = MainCanvas.getImage("/down.png");
        text_y += MainCanvas.heightForHeader;
    }

    public boolean keyPressed(int keyCode)
    {
        // device and game key codes are mapped onto the number keys
        switch (keyCode)
        {
            case -203:
            case -7:
            {
                // Returning true tells the caller to close this page, as MainPage.keyPressed
                // documents.
                return true;
            }
            case -5:
            case Canvas.FIRE:
            {
                keyPressed(Canvas.KEY_NUM5);
                break;
            }
            case -4:
            case Canvas.RIGHT:
            {
                keyPressed(Canvas.KEY_NUM6);
                break;
            }
            case -3:
            case Canvas.LEFT:
            {
                keyPressed(Canvas.KEY_NUM4);
                break;
            }
            case -2:
            case Canvas.DOWN:
            {
                keyPressed(Canvas.KEY_NUM8);
                break;
            }
            case -1:
            case Canvas.UP:
            {
                keyPressed(Canvas.KEY_NUM2);
                break;
            }
            case Canvas.KEY_NUM2:
            {
                currentLine--;
                if (currentLine < 0)
                {
                    currentLine = 0;
                }
                break;
            }
            case Canvas.KEY_NUM8:
            {
                // This uses the same bound as the down arrow, so with 20 lines and 12 visible
                // currentLine stops at 9.
                if (currentLine + MAX_TEXT_LINES <= numberOfLines)
                {
                    currentLine++;
                }
                break;
            }
        }
        return false;
    }

    public void keyRepeated(int keyCode)
    {
    }

    public void keyReleased(int keyCode)
    {
    }
}
