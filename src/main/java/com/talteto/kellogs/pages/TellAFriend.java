/*
 * Collects a sender name, a friend's name and a mobile number, then sends the friend a text
 * message about the application. currentItem selects the mode: 0 scrolls a short intro shown four
 * lines at a time, and 1 to 3 focus one of the three fields drawn below it. The number keys move
 * through the text and the fields, the centre key opens a text editor for the focused field, and
 * the SEND soft key checks the fields and sends. init must run before paint or sending, because
 * reset sets values to null.
 */
package com.talteto.kellogs.pages;

import com.talteto.kellogs.MainMidlet;
import com.talteto.kellogs.paint.MainCanvas;
import com.talteto.kellogs.sms.SMSSend;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

public class TellAFriend extends MainPage {

    int numberOfLines = 0;
    int currentLine = 0;
    /**
     * 0 while the intro text is being scrolled; otherwise the 1-based index of the focused field,
     * so values[currentItem - 1] is the value it edits.
     */
    int currentItem = 0;

    String options[] = new String[]{"Your Name", "Friend's name", "Mobile No."};
    String values[] = new String[options.length];
    /**
     * One past the last field index, so focus is capped at 3 for the three fields.
     */
    int MaxItem = options.length + 1;

    public TellAFriend() {
    }

    public void setTextString(String str) {
        if (str == null) {
            return;
        }
        try {
            // With currentItem 0 the index is -1, so the exception is caught and the string is
            // dropped.
            values[currentItem - 1] = str;
        } catch (Exception ex) {
        }
    }

    public void paint(Graphics g) {

        // Shrinks the text window to four lines so that the fields fit underneath it.
        MAX_TEXT_LINES = 4;
        numberOfLines = font.drawString(text, text_x, text_y,
                w - text_x * 2, MAX_TEXT_LINES, currentLine, Graphics.TOP | Graphics.LEFT, g);
        if (currentItem == 0) {
            if (currentLine + MAX_TEXT_LINES <= numberOfLines) {
                g.drawImage(imgDOWN, 120,
                        text_y + (MAX_TEXT_LINES + 1) * font.getHeight() + 5,
                        Graphics.TOP | Graphics.HCENTER);
            }
            if (currentLine != 0) {
                g.drawImage(imgUP, 120, text_y - 5,
                        Graphics.BOTTOM | Graphics.HCENTER);
            }
        }

        // The fields start one line below the four-line text window, plus 15 pixels.
        drawOptions(text_y + (MAX_TEXT_LINES + 1) * font.getHeight() + 15, g);
        MainCanvas.paint_LSK_RSK(g, "SEND", "MENU");
    }

    public void drawOptions(int y, Graphics g) {
        // once the intro text is fully shown, move the focus to the first field
        if (currentItem == 0 && currentLine + MAX_TEXT_LINES > numberOfLines) {
            // E.g. a 3-line intro with currentLine 0 gives 0 + 4 > 3, so the very first paint
            // already focuses the first field.
            currentItem++;
        }
        for (int a = 0; a < options.length; a++) {
            font.drawString(options[a] + (":"), text_x, y + a * (font.getHeight() + 4), Graphics.TOP | Graphics.LEFT, g);

            String str = values[a];
            if (str == null) {
                str = "";
            }
            // Long values are cut to ten characters plus two dots, so "abcdefghijkl" shows as
            // "abcdefghij..".
            if (str.length() > 10) {
                str = str.substring(0, 10) + "..";
            }
            // Value drawn at x 170, centred on it, where the label is left-aligned.
            font.drawString(str, 170, y + a * (font.getHeight() + 4), Graphics.TOP | Graphics.HCENTER, g);
            // Rows count from 0 and currentItem from 1, hence a + 1; the 100-pixel frame from x
            // 120 is centred on the value's x of 170.
            if (a + 1 == currentItem) {
                g.setColor(0x0);
                g.drawRect(120, y - 2 + a * (font.getHeight() + 4), 100, font.getHeight() + 2);
            }

        }
    }

    public void reset() {
        text = null;
        imgDOWN = null;
        imgUP = null;
        numberOfLines = 0;
        currentLine = 0;
        text_y = 10;
        values = null;
    }

    public void init() {
        text = "Want to tell your friend about the Kellogg's Special K 2 Weeks' Challenge? "
                +
                "~Enter the following:";

        imgUP = MainCanvas.getImage("/up.png");
        imgDOWN = MainCanvas.getImage("/down.png");
        currentItem = 0;
        text_y += MainCanvas.heightForHeader;
        values = new String[options.length];
        for (int a = 0; a < values.length; a++) {
            values[a] = "";
        }
    }

    public void sendMessage() {
        // All three fields must be non-empty; if any is empty, a popup shows and nothing is sent.
        if (values[1].length() == 0 || values[2].length() == 0 || values[0].length() == 0) {
            MainCanvas.showPopUP("Invalid Data!!", 30);
            return;
        }
        // values[1], the friend, goes after the greeting, and values[0], the sender, goes after
        // the closing thanks.
        String msg = "Hi," + values[1] + ", I have taken the Kellogg's Special K 2 Weeks' Challenge and recommend you learn about it as well by downloading the mobile application from the following: http://www.appvendor.example/MobileWebVS2008/m.aspx .Hope you like it Thanks," + values[0];
        String number = values[2];
        // The number and text are handed to an SMSSend object that is started here; no result is
        // checked in this method.
        SMSSend send = new SMSSend(number, msg);
        send.start();

    }

    public boolean keyPressed(int x) {
        // device and game key codes are mapped onto the number keys
        switch (x) {
            case -203:
            case -7:
                return true;
            case -202:
            case -6:
                // These codes are the soft key labelled SEND in paint.
                sendMessage();
                break;
            case -5:
            case Canvas.FIRE:
                keyPressed(Canvas.KEY_NUM5);
                break;
            case -4:
            case Canvas.RIGHT:
                keyPressed(Canvas.KEY_NUM6);
                break;
            case -3:
            case Canvas.LEFT:
                keyPressed(Canvas.KEY_NUM4);
                break;
            case -2:
            case Canvas.DOWN:
                keyPressed(Canvas.KEY_NUM8);
                break;
            case -1:
            case Canvas.UP:
                keyPressed(Canvas.KEY_NUM2);
                break;
            case Canvas.KEY_NUM2:
                if (currentItem == 0) {

                    currentLine--;
                    if (currentLine < 0) {
                        currentLine = 0;
                    }
                } else {

                    // Going up from field 1 returns to text mode, but the next paint moves focus
                    // back to field 1 if the whole intro already fits.
                    currentItem--;
                    if (currentItem < 0) {
                        currentItem = 0;
                    }
                }
                break;
            case Canvas.KEY_NUM5:
                // open the text editor for the selected field
                if (currentItem == 1) {
                    // The last two arguments differ for the phone field (10, PHONENUMBER) from the
                    // name fields (9, ANY).
                    MainMidlet.setTextComponent("User", "" + values[currentItem - 1], 9, TextField.ANY);
                } else if (currentItem == 2) {
                    MainMidlet.setTextComponent("Friend", "" + values[currentItem - 1], 9, TextField.ANY);
                } else if (currentItem == 3) {
                    MainMidlet.setTextComponent("Phone No", "" + values[currentItem - 1], 10, TextField.PHONENUMBER);
                }
                break;
            case Canvas.KEY_NUM8:
                if (currentItem == 0) {
                    if (currentLine + MAX_TEXT_LINES <= numberOfLines) {
                        currentLine++;
                    } else {
                        // At the end of the intro, down moves focus to the first field instead of
                        // scrolling further.
                        currentItem++;
                    }
                } else {
                    currentItem++;
                    if (currentItem >= MaxItem) {
                        // Keeps focus on field 3, the mobile number, when down is pressed on the
                        // last row.
                        currentItem = MaxItem - 1;
                    }
                }
                break;
        }
        return false;
    }

    public void keyRepeated(int keyCode) {
    }

    public void keyReleased(int keyCode) {
    }
}
