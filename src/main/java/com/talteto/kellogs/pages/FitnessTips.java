/*
 * Shows a numbered list of fitness tips as a scrollable text page, with arrow images where text is
 * hidden, MORE TIPS on the left soft key and BACK on the right. init sets the text and arrow
 * images and moves text_y below the header. paint draws the window starting at currentLine and
 * records the total line count that bounds scrolling. keyPressed scrolls, returns true to close
 * the page, and on the MORE TIPS keys asks the platform to open a web page, exiting the
 * application if the platform requires it. reset must run between two init calls because only
 * reset returns text_y to 10.
 */
package com.talteto.kellogs.pages;

import com.talteto.kellogs.paint.MainCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class FitnessTips extends MainPage
{

    /**
     * Set on every paint from the value font.drawString returns, and used as the scroll limit.
     */
    int numberOfLines = 0;
    int currentLine = 0;

    public void paint(Graphics g)
    {

        numberOfLines = font.drawString(text, text_x, text_y,
                w - text_x * 2, MAX_TEXT_LINES, currentLine, Graphics.TOP | Graphics.LEFT, g);
        // The down arrow shows only while unseen lines remain below. It sits one row below the
        // visible block, at text_y + (MAX_TEXT_LINES + 1) rows of font height plus one pixel, e.g.
        // text_y + 143 for a 10-pixel font.
        if (currentLine + MAX_TEXT_LINES <= numberOfLines)
        {
            g.drawImage(imgDOWN, 120, text_y + (MAX_TEXT_LINES + 1) * (font.getHeight() + 1),
                    Graphics.TOP | Graphics.HCENTER);
        }
        // The up arrow shows whenever the window has scrolled, drawn just above the first text
        // row.
        if (currentLine != 0)
        {
            g.drawImage(imgUP, 120, text_y - 3,
                    Graphics.BOTTOM | Graphics.HCENTER);
        }
        MainCanvas.paint_LSK_RSK(g, "MORE TIPS", "BACK");

    }

    public void reset()
    {

        text = null;
        imgDOWN = null;
        imgUP = null;
        numberOfLines = 0;
        currentLine = 0;
        // init adds the header height to text_y, so resetting it here keeps repeated reset/init
        // cycles from stacking that offset.
        text_y = 10;
    }

    public void init()
    {
        text = "FITNESS TIPS"
                +
                " ~~1. Visualize your outcome. Cut a picture of the outfit you like out of a magazine or tape up a picture of you in your jeans on the fridge. Whatever you're aiming for, make sure it's somewhere you can see it and make sure it's a realistic goal. "
                +
                "~~2. Pre-game for parties. If you've got a party coming up, don't fret over getting off track. Instead, fill up on a healthy meal before you go. You'll have less of an appetite for greasy appetizers and still be able to enjoy the festivities. "
                +
                "~~3. Keep a diary. Just like when you were a kid and you wrote out what you did that day or how you were feeling, the practice of keeping a journal can be a great asset when you're starting a weight-loss plan. Record what you're eating and how you're exercising. Also, make note of how you're feeling during different times of the day. It will give you an idea of what's working and where your routine could use improvement. "
                +
                "~~4. Be your biggest fan. If you don't root yourself on, then no one will. Take some time each morning to look in the mirror and point out three things you like about yourself or what small results you've seen. Focusing on the positive will give you a healthier outlook on your goals. "
                +
                "~~5. Drink plenty of water throughout your day to ensure that you have enough energy to stay on track. "
                +
                "~~6. Pose slimmer. Everyone knows the camera adds kilos, but what celebrities know is how to make it look like you lost a few. Make your next photo more flattering by placing one hand on your hip and leaning towards the opposite side. This will elongate your torso and make your arms look leaner. "
                +
                "~~7. Think ahead. When it comes to meals and snacks, don't ''play it by ear'' if you know that everyday at 4 you are starving and end up eating unhealthy/greasy snacks. Losing weight is a formula-one that is different from the one that helped you to gain weight. So be prepared. A nutritious snack like a piece of fruit, or a salad will take care of that temptation and provide you with a way to stave off cravings as you build a system for healthy weight loss success. "
                + "~~Source cerealtips.example "
                + "~~~For more tips go to mobile site."
                + "~http://tinyurl.com/specialTips";
        imgUP = MainCanvas.getImage("/up.png");
        imgDOWN = MainCanvas.getImage("/down.png");
        text_y += MainCanvas.heightForHeader;
    }
    

    public boolean keyPressed(int x)
    {
        // device and game key codes are mapped onto the number keys
        switch (x)
        {
            case -203:
            case -7:
            {
                return true;
            }
            case -6:
            case -202:
            {
                try
                {
                    // Under MIDP, platformRequest returns true when the MIDlet must exit before
                    // the request is handled, so the page pauses 5000 ms and then exits the
                    // application. A false return leaves the page open.
                    if (MainCanvas.objMainMidlet.platformRequest("http://tinyurl.com/specialkTips"))
                    {
                        Thread.sleep(5000);
                        MainCanvas.objMainMidlet.exit();
                    }
                }
                catch(Exception ex)
                {
                    // Any failure of the request, the sleep or the exit ends here with a popup,
                    // and the page stays open.
                    MainCanvas.showPopUP("Not Allowed to Open Browser!! Kindly visit site manually.",30);
                }
                break;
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
                // Scrolls one line at a time until the last line is in view; e.g. 30 lines with 12
                // visible stops at currentLine 19.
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
