/*
 * Read-only page that shows a long challenge description scrolled one line at a time, with two
 * images stacked in a left column. The text is shifted right and narrowed by img2's width. It uses
 * the inherited MAX_TEXT_LINES without setting it. Up and down move currentLine; the other keys,
 * apart from -203/-7, do nothing. init loads the text and all four images and adds the header
 * height to text_y. reset drops them and restores text_y to 10. paint reads img1 and img2
 * directly, so init must run before the first paint.
 */
package com.talteto.kellogs.pages;

import com.talteto.kellogs.paint.MainCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Challenge extends MainPage {

    /**
     * Line count returned by the last font.drawString call; bounds downward scrolling.
     */
    int numberOfLines = 0;
    int currentLine = 0;
    Image img1;
    Image img2;

    public void paint(javax.microedition.lcdui.Graphics g) {
        g.setColor(0, 255, 0);
        // The text column starts after img2 and loses img2's width, so the text does not run over
        // the images.
        numberOfLines = font.drawString(text, text_x + img2.getWidth(), text_y, w - text_x * 2 - img2.getWidth(), MAX_TEXT_LINES, currentLine, Graphics.TOP | Graphics.LEFT, g);
        // img1 txt
        g.drawImage(img1, 3 + img2.getWidth() / 2 - img1.getWidth() / 2, text_y + (h - text_y) / 2 - img1.getHeight() - 10, Graphics.TOP | Graphics.LEFT);
        // img2 vertical
        g.drawImage(img2, 3, text_y + (h - text_y) / 2 + 4, Graphics.TOP | Graphics.LEFT);

        // The arrows are moved right by half of img2's width to sit over the text column, not the
        // whole screen.
        if (currentLine + MAX_TEXT_LINES <= numberOfLines) {
            g.drawImage(imgDOWN, 120 + img2.getWidth() / 2, text_y + (MAX_TEXT_LINES + 1) * (font.getHeight() + 1), Graphics.TOP | Graphics.HCENTER);
        }
        if (currentLine != 0) {
            g.drawImage(imgUP, 120 + img2.getWidth() / 2, text_y - 3, Graphics.BOTTOM | Graphics.HCENTER);
        }

        MainCanvas.paint_LSK_RSK(g, "", "BACK");

    }

    public void init() {
        text = "The Kellogg's Special K 2 Weeks' Challenge has worked for thousands of women just like you. Now it's time for you to take the Challenge! It's very simple. " +
                "All you need to do is kick-start your day with 2 bowls* (30g each) of Kellogg's Special K cereal for breakfast and lunch or dinner, " +
                "combined  with 120 ml of low-fat milk and fruits and you will be on your way to losing up to 2 1/2 kilos** in just 2 weeks. " +
                "~~GET STARTED? ~~2 bowls* everyday: ~~For your breakfast & lunch / dinner you can have a bowl of Kellogg's Special K cereal with low-fat milk and one fruit to go with it. " +
                "~~Every day for 2 weeks: ~~In addition to this, you'll also eat a healthy, well-balanced 3rd meal (low-fat with lots of vegetables) everyday." +
                "~And if you feel hungry in-between, which is absolutely normal, snack on some fruits or vegetables. You can have up to 5 servings of fruits and vegetables a day. " +
                "~~Up to 2 1/2 kilos** weight loss: ~~Make sure you do moderate exercises like walking for at least 30 minutes daily. " +
                "~~NOTE : The Kellogg's Special K 2 Weeks' Challenge may not be effective if the program is not followed strictly in the manner prescribed. " +
                "~~Disclaimer : ~~* - As a part of a low-fat well-balanced diet and exercise plan. ~** - " +
                "Up to 2 1/2 kilos weight loss based on findings from Loughborough University. Individual results may vary. " +
                "~~This is a kick-start to a healthier lifestyle and should be followed for 2 weeks only and if you have a BMI of 25 or over. " +
                "As a part of your new healthy diet, make sure you eat plenty of fruits and vegetables and low-fat high carbohydrate foods like Kellogg cereals. " +
                "If you are pregnant or breast-feeding, under 18 years of age, taking medication or want to lose more than 20% of your starting weight, please consult your doctor before commencing this weight loss program.";

        imgUP = MainCanvas.getImage("/up.png");
        imgDOWN = MainCanvas.getImage("/down.png");

        // Adds the header height to text_y; reset returns it to 10 so repeated init calls do not
        // keep shifting the text down.
        text_y += MainCanvas.heightForHeader;

        img1 = MainCanvas.getImage("/special-k-7.png");
        img2 = MainCanvas.getImage("/special-k-8.png");

    }

    public void reset() {
        text = null;
        imgDOWN = null;
        imgUP = null;
        numberOfLines = 0;
        currentLine = 0;
        text_y = 10;
        img1 = null;
        img2 = null;
    }

    public void keyRepeated(int key) {
    }

    public void keyReleased(int key) {
    }

    /**
     * Returns true only for -203 and -7. Direction keys are forwarded to number keys recursively.
     * FIRE, LEFT and RIGHT map to keys this page does not handle, so they do nothing.
     */
    public boolean keyPressed(int key) {
        switch (key) {
            case -203:
            case -7:
                return true;


            case -1:
            case Canvas.UP:
                keyPressed(Canvas.KEY_NUM2);
                break;
            case -3:
            case Canvas.LEFT:
                keyPressed(Canvas.KEY_NUM4);
                break;
            case -4:
            case Canvas.RIGHT:
                keyPressed(Canvas.KEY_NUM6);
                break;
            case -2:
            case Canvas.DOWN:
                keyPressed(Canvas.KEY_NUM8);
                break;
            case Canvas.KEY_NUM2:
                currentLine--;
                if (currentLine < 0) {
                    currentLine = 0;
                }
                break;
            case Canvas.KEY_NUM8:
                // currentLine stops at numberOfLines - MAX_TEXT_LINES + 1. For example, with 20
                // lines and a window of 7, it advances from 13 to 14 and then stays.
                if (currentLine + MAX_TEXT_LINES <= numberOfLines) {
                    currentLine++;
                }
                break;

            case -5:
            case Canvas.FIRE:
                keyPressed(Canvas.KEY_NUM5);
                break;
            default:


        }
        return false;
    }
}
