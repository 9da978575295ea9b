/*
 * Alarm screen: an intro text shown three lines at a time, followed by two alarm-time rows.
 * currentItem is 0 while the text has focus and 1 or 2 while a row has focus. When both
 * MainMidlet.time1 and time2 contain ':', both alarms count as set. In that state the left soft
 * key removes them, the row highlight is hidden and FIRE does nothing. Otherwise FIRE opens a time
 * picker through MainMidlet.setDateComponent, and the picked value comes back through
 * setTextString into the focused row. init loads the stored times; reset clears the page for
 * reuse.
 */
package com.talteto.kellogs.pages;

import com.talteto.kellogs.MainMidlet;
import com.talteto.kellogs.paint.MainCanvas;
import com.talteto.kellogs.rms.MainRms;
import com.talteto.kellogs.utilities.AlarmComponent;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Graphics;

public class Alarm extends MainPage {

    /**
     * Total wrapped line count returned by the last font.drawString call in paint; used to decide
     * scrolling.
     */
    int numberOfLines = 0;
    /**
     * Index of the first text line shown in the three-line window.
     */
    int currentLine = 0;
    /**
     * 0 means the intro text has focus; 1..options.length means that alarm row has focus.
     */
    int currentItem = 0;
    String options[] = {"Alarm 1", "Alarm 2"};
    String values[] = new String[options.length];
    /**
     * Equals 3, so currentItem is clamped at 2, the last row.
     */
    int MaxItem = options.length + 1;

    /**
     * Stores into values[currentItem - 1], so it expects a row to have focus. KEY_NUM5 only opens
     * the picker when currentItem is not 0.
     */
    public void setTextString(String text) {
        if (text == null) {
            return;
        }
        values[currentItem - 1] = text;
    }

    public void paint(javax.microedition.lcdui.Graphics g) {
        // The inherited MAX_TEXT_LINES is set on every paint, so this page always scrolls three
        // lines at a time.
        MAX_TEXT_LINES = 3;
        numberOfLines = font.drawString(text, text_x, text_y, w - text_x * 2, MAX_TEXT_LINES, currentLine, Graphics.TOP | Graphics.LEFT, g);

        if (currentItem == 0) {
            // The down arrow shows while more text lies beyond the window. For example, with
            // numberOfLines 5 and currentLine 2, 2 + 3 <= 5, so the arrow is drawn.
            if (currentLine + MAX_TEXT_LINES <= numberOfLines) {
                g.drawImage(imgDOWN, 120, text_y + (MAX_TEXT_LINES + 1) * font.getHeight() + 5, Graphics.TOP | Graphics.HCENTER);
            }
            if (currentLine != 0) {
                g.drawImage(imgUP, 120, text_y - 3, Graphics.BOTTOM | Graphics.HCENTER);
            }
        }

        // The rows start one text line below the three-line block, plus 15 pixels.
        drawOptions(text_y + (MAX_TEXT_LINES + 1) * font.getHeight() + 15, g);
        int val1 = MainMidlet.time1.indexOf(':');
        int val2 = MainMidlet.time2.indexOf(':');
        // The left soft key label must match what keyPressed does for -202/-6: remove when both
        // times are set, set otherwise.
        if (val1 != -1 && val2 != -1) {
            MainCanvas.paint_LSK_RSK(g, "REMOVE ALARM", "MENU");
        } else {
            MainCanvas.paint_LSK_RSK(g, "SET ALARM", "MENU");
        }
    }

    public void drawOptions(int y, javax.microedition.lcdui.Graphics g) {
        // Called from paint, so when the text already fits in the window, focus moves from the
        // text to the first row on the next repaint without any key press.
        if (currentItem == 0) {
            if (currentLine + MAX_TEXT_LINES <= numberOfLines) {
                // do nothing
            } else {
                currentItem++;
            }
        }
        for (int i = 0; i < options.length; i++) {
            font.drawString(options[i] + ":", text_x, y + i * (font.getHeight() + 4), Graphics.TOP | Graphics.LEFT, g);
            String val = values[i];
            // Concatenating with "" lets a null entry render as "null" instead of throwing.
            font.drawString("" + val, 145, y + i * (font.getHeight() + 4), Graphics.TOP | Graphics.HCENTER, g);
            int val1 = MainMidlet.time1.indexOf(':');
            int val2 = MainMidlet.time2.indexOf(':');
            // The focus rectangle is drawn only while the alarms are not both set, since rows
            // cannot be edited in that state.
            if (val1 != -1 && val2 != -1) {
                //do Nothing
            } else {
                if (i + 1 == currentItem) {
                    g.setColor(0, 0, 0);
                    g.drawRect(115, y - 2 + i * (font.getHeight() + 4), 60, font.getHeight() + 2);
                }
            }
        }
    }

    /**
     * Returns true only for key codes -203 and -7; every other path returns false. Direction and
     * FIRE codes are rerouted to number keys by a recursive call whose result is discarded. LEFT
     * and RIGHT map to KEY_NUM4 and KEY_NUM6, which reach default and do nothing.
     */
    public boolean keyPressed(int key) {
        switch (key) {
            case -203:
            case -7:
                return true;
            case -202:
            case -6:
                int val1 = MainMidlet.time1.indexOf(':');
                int val2 = MainMidlet.time2.indexOf(':');
                if (val1 != -1 && val2 != -1) {
                    // both alarms are set, so this key removes them
                    try {
                        // The screen values and the MainMidlet times are cleared before the record
                        // store is deleted. If the delete throws and the exception is swallowed,
                        // the alarms still read as unset.
                        values[0] = "";
                        MainMidlet.time1 = "";
                        values[1] = "";
                        MainMidlet.time2 = "";
                        MainRms.deleteRecordStore("Alarm");
                    } catch (Exception e) {
                    }
                } else {
                    // With at least one time lacking ':', the current row values are handed to
                    // AlarmComponent.setAlarm.
                    AlarmComponent.setAlarm(values[0], values[1], true, false, true);
                }
                break;
            // options nav
            case -5:
            case Canvas.FIRE:
                keyPressed(Canvas.KEY_NUM5);
                break;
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
                // Moving up from row 1 returns focus to the text (currentItem 0), and currentLine
                // never goes below 0.
                if (currentItem == 0) {
                    currentLine--;
                    if (currentLine < 0) {
                        currentLine = 0;
                    }
                } else {
                    currentItem--;
                    if (currentItem < 0) {
                        currentItem = 0;
                    }
                }
                break;
            case Canvas.KEY_NUM8:
                // Down scrolls the text until its last window is reached and then moves focus to
                // the rows. With 5 lines and a window of 3, currentLine stops at 3 before focus
                // moves.
                if (currentItem == 0) {
                    if (currentLine + MAX_TEXT_LINES <= numberOfLines) {
                        currentLine++;
                    } else {
                        currentItem++;
                    }
                } else {
                    currentItem++;
                    if (currentItem >= MaxItem) {
                        currentItem = MaxItem - 1;
                    }
                }
                break;
            case Canvas.KEY_NUM5:
                int val3 = MainMidlet.time1.indexOf(':');
                int val4 = MainMidlet.time2.indexOf(':');
                // Both alarms set: FIRE is ignored and the picker is not opened.
                if (val3 != -1 && val4 != -1) {
                    return false;
                } else {
                    if (currentItem != 0) {
                        // The picker title comes from the focused row number, "Alarm 1" or "Alarm
                        // 2".
                        MainMidlet.setDateComponent("Alarm " + currentItem, DateField.TIME);
                    }

                }
                break;
            default:


        }
        return false;
    }

    public void init() {
        text = "Set your Special K times for 2 Week's";
        imgUP = MainCanvas.getImage("/up.png");
        imgDOWN = MainCanvas.getImage("/down.png");
        currentItem = 0;
        values = new String[options.length];
        values[0] = MainMidlet.time1;
        values[1] = MainMidlet.time2;
        // Adds the header height to text_y. reset puts text_y back to 10, so reset must run
        // between uses or the offset accumulates.
        text_y += MainCanvas.heightForHeader;
    }

    public void reset() {
        text = null;
        imgDOWN = null;
        imgUP = null;
        numberOfLines = 0;
        currentLine = 0;
        values = null;
        text_y = 10;
    }

    public void keyRepeated(int key) {
    }

    public void keyReleased(int key) {
    }
}
