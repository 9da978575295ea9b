/*
 * Shows a long product description as a scrollable page. paint draws up to MAX_TEXT_LINES wrapped
 * lines from currentLine in green, adds up or down arrow images when text is hidden in that
 * direction, and labels only the right soft key, with BACK. init supplies the text and arrow
 * images and shifts text_y below the header. keyPressed steps currentLine within bounds taken from
 * the last paint, or returns true to close the page. reset drops the text and images and restores
 * text_y, and must come before any second init.
 */
package com.talteto.kellogs.pages;

import com.talteto.kellogs.paint.MainCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class SpecialK extends MainPage
{

    /**
     * Total wrapped lines from the latest paint; it is zero before the first paint, which keeps
     * the down key from scrolling until the text has been laid out.
     */
    int numberOfLines = 0;
    int currentLine = 0;

    public void paint(Graphics g)
    {
        g.setColor(0, 255, 0);
        numberOfLines = font.drawString(text, text_x, text_y,
                w - text_x * 2, MAX_TEXT_LINES, currentLine, Graphics.TOP | Graphics.LEFT, g);
        // The down arrow shows while currentLine + MAX_TEXT_LINES does not pass the line count,
        // e.g. for currentLine 0 to 38 with a 50-line text and 12 visible lines.
        if (currentLine + MAX_TEXT_LINES <= numberOfLines)
        {
            g.drawImage(imgDOWN, 120, text_y + (MAX_TEXT_LINES + 1) * (font.getHeight() + 1),
                    Graphics.TOP | Graphics.HCENTER);
        }
        if (currentLine != 0)
        {
            // Anchored by its bottom edge 5 pixels above the text origin, so it sits over the
            // first row rather than on it.
            g.drawImage(imgUP, 120, text_y - 5,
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
        // Undoes the header offset that init adds; without it each new init would push the text
        // lower.
        text_y = 10;

    }

    public void init()
    {
        // Page body, held only from init to reset; its length, not a fixed page count, decides how
        // far the reader can scroll.
        text = "Ladies, say hello to the Kellogg's Special K 2 Weeks' Challenge. Unlike some other programs, it's really easy to follow and has been designed to meet your nutritional needs."
                + "~~>>Made from wheat, the staple cereal of the land "
                + "~~>>Coated with delicious honey, to suit Indian taste buds "
                + "~~>>Protein & Fibre to help you feel full. "
                + "~~>>98 % Fat-free " + "~~>>Kellogg's Special K is fortified with Vitamin B (Important for energy release, healthy child-bearing and premenstrual syndrome) and Antioxidants "
                + "~~Per Serving (30g Kellogg's Special K with 120ml low-fat) milk 5.4g of protein / 2.1g of fibre / 149 calories it provides you a low-fat delicious start to a healthier lifestyle. "
                + "~~About Kellogg Company "
                + "~~With 2009 sales of nearly $13 billion, Kellogg Company is the world's leading producer of cereal and a leading producer of convenience foods, including cookies, crackers, toaster pastries, cereal bars, fruit-flavored snacks, frozen waffles and veggie foods. In India, Kellogg is known for its flagship brand Kellogg's Corn Flakes\u00ae with its range of five variants positioned to all members of the family. Kellogg's CHOCOS\u00ae with its three variants and Kellogg's Honey Loops, which was launched in 2009, are positioned to kids. In 2008, Kellogg India launched its biggest cereal brand globally, Kellogg's Special K\u00ae that helps women to manage weight in a simple and healthy way. The Company's portfolio in India also includes Kellogg's All Bran Wheat Flakes\u00ae; four variants of Kellogg's Extra Muesli\u00ae, Kellogg's Oat-bites\u00ae and the affordable Kellogg's Kpak\u00ae range in seven variants, available in Rs. 10 pouches. In August 2010, Kellogg forayed into the hot cereal segment in India with the launch of Kellogg's Heart-to-Heart Oats - a smart start to the day that helps reduce the risk of heart disease. The Company's brands include Kellogg's\u00ae, Keebler\u00ae, Pop-Tarts\u00ae, Eggo\u00ae, Cheez-It\u00ae, All-Bran\u00ae, Mini-Wheats\u00ae, Nutri-Grain\u00ae, Rice Krispies\u00ae, Kellogg's Special K\u00ae, Chips Deluxe\u00ae, Famous Amos\u00ae, Sandies\u00ae, Austin\u00ae, Club\u00ae, Murray\u00ae, Kashi\u00ae, Bear Naked\u00ae, Morningstar Farm\u00ae, Gardenburger\u00ae and Stretch Island\u00ae. Kellogg products are manufactured in 18 countries and marketed in more than 180 countries.  For more information, visit www.cerealco.example."
                + "~~Kellogg's Corporate Responsibility report including its approach, progress and future direction in the marketplace, workplace, environment and community can be found at www.cerealco.example/CR. For information on Kellogg Company's commitment to nutrition, ~visit www.cerealnutrition.example";

        imgUP = MainCanvas.getImage("/up.png");
        imgDOWN = MainCanvas.getImage("/down.png");
        // Relies on text_y holding the reset value of 10, giving a text start of 10 plus the
        // header height.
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
                // A true result is the signal for the caller to close this page.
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
                // The down-direction codes reach the KEY_NUM8 branch below through a recursive
                // call, so they share its bounds check.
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
                // Clamped at 0, so the up arrow disappears again once the top line is back in
                // view.
                currentLine--;
                if (currentLine < 0)
                {
                    currentLine = 0;
                }
                break;
            }
            case Canvas.KEY_NUM8:
            {
                // Scrolling stops at numberOfLines - MAX_TEXT_LINES + 1, e.g. currentLine can
                // reach 39 with 50 lines and 12 visible.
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
