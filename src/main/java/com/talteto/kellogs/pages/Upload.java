/*
 * A four-field submission form (name, city, story and an optional picture) that scrolls an intro
 * text and then sends the fields by HTTP. Once a reply arrives, it switches to a thank-you screen
 * that shows the returned link. currentItem drives everything: 0 means the intro text has focus
 * and the arrow keys scroll it, and 1 to 4 select a form row. The result flag switches both paint
 * and keyPressed to the reply screen. init must run before the first paint or key press, because
 * values and the arrow images are only created there, and reset nulls them again.
 */
package com.talteto.kellogs.pages;

import com.talteto.kellogs.MainMidlet;
import com.talteto.kellogs.http.MainHttp;
import com.talteto.kellogs.paint.MainCanvas;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

public class Upload extends MainPage {

    /**
     * Holds the return value of the last font.drawString call; the scroll arrows and the down key
     * compare currentLine plus the visible line count against it.
     */
    int numberOfLines = 0;
    /**
     * currentLine is the first visible text line; currentItem 1 to 4 selects options[currentItem -
     * 1].
     */
    int currentLine = 0;   int currentItem = 0;
    String[] options = new String[]{"Name", "City", "Story", "Image"};
    String[] values = new String[options.length];
    /**
     * Equals 5, so the down-key clamp stops currentItem at 4, the Image row.
     */
    int MaxItem = options.length + 1;
    byte[] imgData = null;
    String url = "";
    boolean result = false;

    /**
     * Receives strings for the selected row, and with currentItem 4 takes the string as the
     * server's link and turns on the result view; null input is ignored.
     */
    public void setTextString(String str) {
        if (str == null) {
            return;
        }
        if (currentItem != 4) {
            values[currentItem - 1] = str;
        } else if (currentItem == 4) {
            url = str;
            result = true;
            currentLine = 0;
            MainCanvas.showPopUP("Successfully Processed!!", 30);
        }
    }

    /**
     * A null picture marks the Image row "No Data" whatever row is selected, but bytes are only
     * kept while the Image row is selected.
     */
    public void setImageData(byte[] data) {
        if (data == null) {
            values[3] = "No Data";
            return;
        }
        if (currentItem == 4) {
            imgData = data;
            values[3] = "Data Saved";
        }
    }

    public void paint(Graphics g) {
        if (result == false) {
            MAX_TEXT_LINES = 5;
            // The intro shows 5 lines starting at currentLine.
            numberOfLines = super.font.drawString(text, text_x, text_y, w - 2 * text_x, MAX_TEXT_LINES, currentLine, Graphics.TOP | Graphics.LEFT, g);
            if (currentItem == 0) {
                // The down arrow shows while unseen lines remain; with 7 lines, it appears at
                // currentLine 0, 1 and 2.
                if (currentLine + MAX_TEXT_LINES <= numberOfLines) {
                    g.drawImage(imgDOWN, 120, text_y + ((MAX_TEXT_LINES + 1) * font.getHeight()) + 5, Graphics.HCENTER | Graphics.TOP);
                }
                if (currentLine != 0) {
                    g.drawImage(imgUP, 120, text_y - 5, Graphics.HCENTER | Graphics.BOTTOM);
                }
            }
            // The option rows start one text line plus 15 pixels below the 5-line text block.
            drawOptions(text_y + ((MAX_TEXT_LINES + 1) * font.getHeight()) + 15, g);
            MainCanvas.paint_LSK_RSK(g, "UPDATE", "MENU");
        } else {
            MAX_TEXT_LINES = 8; final String str = "Thank you for becoming a part of Sunrise Flakes Club.~You can see your success story on the following link: ~";
            // Backslashes in the returned link become forward slashes; the browser request in
            // keyPressed uses this rewritten value.
            url = url.replace('\\', '/');
            numberOfLines = super.font.drawString(str+url, text_x, text_y, w - 2 * text_x, MAX_TEXT_LINES, currentLine, Graphics.TOP | Graphics.LEFT, g);
            MainCanvas.paint_LSK_RSK(g, "GO TO LINK", "MENU");
            if (currentItem == 0) {
                if (currentLine + MAX_TEXT_LINES <= numberOfLines) {
                    g.drawImage(imgDOWN, 120, text_y + ((MAX_TEXT_LINES + 1) * font.getHeight()) + 5, Graphics.HCENTER | Graphics.TOP);
                }
                if (currentLine != 0) {
                    g.drawImage(imgUP, 120, text_y - 5, Graphics.HCENTER | Graphics.BOTTOM);
                }
            }
        }
    }
    
    public void drawOptions(int setY, Graphics g) {        
        if (currentItem == 0) {
            // Focus passes to the first row as soon as the whole text fits. With 4 lines at
            // currentLine 0, 0 + 5 > 4, so the first paint already selects Name.
            if (currentLine + MAX_TEXT_LINES > numberOfLines) {
                currentItem++;
            }
        }
        for (int i = 0; i < options.length; i++) {
            font.drawString(options[i] + ":", text_x, setY + (i * (font.getHeight() + 4)), Graphics.TOP | Graphics.LEFT, g);
            String valueStr = values[i];
            if (valueStr == null) {
                valueStr = "";
            }
            // Long values are cut to 10 characters plus "..", so "Springfield" shows as
            // "Springfiel..".
            if (valueStr.length() > 10) {
                valueStr = valueStr.substring(0, 10) + "..";
            }
            font.drawString(valueStr, 145, setY + (i * (font.getHeight() + 4)), Graphics.TOP | Graphics.HCENTER, g);
            // Row i gets the outline when currentItem is i + 1, so focus on the text (0) outlines
            // no row.
            if (i + 1 == currentItem) {
                g.setColor(0, 0, 0);
                g.drawRect(90, (setY - 2) + (i * (font.getHeight() + 4)), 110, font.getHeight() + 2);
            }
        }
    }

    /**
     * text_y returns to 10 because init adds the header height to it; without this, each init
     * would push the text further down.
     */
    public void reset() {
        result = false;
        text = null;
        imgDOWN = imgUP = null;
        numberOfLines = currentLine = 0;
        imgData = null;
        values = null;
        text_y = 10;
        url = "";
    }

    public void init() {
        text = "Be a part of our ''Sunrise Flakes Club''.Please share your Success Story.~" + "Click picture to share(Optional).";
        imgUP = MainCanvas.getImage("/up.png");
        imgDOWN = MainCanvas.getImage("/down.png");
        currentItem = 0;
        url = "";
        text_y += MainCanvas.heightForHeader;
        values = new String[options.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = "";
        }
        // The last slot is the Image row, so it starts as "No Data" rather than empty.
        values[values.length - 1] = "No Data";
    }

    public void uploadData() {        
        if ((values[2] == null || values[2].length() == 0) || (values[1] == null || values[1].length() == 0) || (values[0] == null || values[0].length() == 0)) {
            // name, city and story are required
            MainCanvas.showPopUP("Invalid Data!!", 30);
            return;
        }
        try {
            if (imgData == null || imgData.length == 0) {
                // no picture taken: send the bundled image instead
                InputStream is = new Object().getClass().getResourceAsStream("/up.png");
                // The whole resource is read in one call sized by available(); any exception is
                // swallowed, leaving imgData as it was.
                imgData = new byte[is.available()];
                is.read(imgData, 0, imgData.length);
                is.close();
            }
        } catch (Exception e) {
        }
        // Only the three text fields go into the query string; the picture row is skipped, and its
        // bytes travel separately.
        String encoded[] = new String[values.length - 1];
        for (int i = 0; i < values.length - 1; i++) {
            String val = values[i].trim();
            encoded[i] = "";
            // Letters, digits, "-_.~" and characters beyond ASCII go into the URL as typed; any
            // other character is escaped as %XX, so a space becomes %20 and '&' %26.
            for (int j = 0; j < val.length(); j++) {
                char c = val.charAt(j);
                if (c < 128 && !Character.isDigit(c) && !Character.isLowerCase(c) && !Character.isUpperCase(c) && "-_.~".indexOf(c) == -1) {
                    // Codes below 16 get a leading zero so each escape has two hex digits, e.g. a
                    // tab (9) becomes %09.
                    encoded[i] += (c < 16 ? "%0" : "%") + Integer.toHexString(c).toUpperCase();
                } else {
                    encoded[i] += c;
                }
            }
        }
        // The page and the image bytes are handed to MainHttp; nothing is sent until start() is
        // called after the wait popup.
        MainHttp http = new MainHttp(this, imgData, "http://wap.upload-service.example/campaign/ByteImg.aspx?name=" + encoded[0] + "&city=" + encoded[1] + "&story=" + encoded[2]);
        System.out.println("http://wap.upload-service.example/campaign/ByteImg.aspx?name=" + encoded[0] + "&city=" + encoded[1] + "&story=" + encoded[2]);
        MainCanvas.showPopUP("Please Wait...", -10);
        http.start();
    }

    /**
     * Reads width × height pixels and writes each one as a big-endian 4-byte int, so a 2×3 image
     * yields 24 bytes. The result replaces any camera data in imgData. Returns false if either
     * step throws.
     */
    public boolean save(Image i, int width, int height, String name) {
        int rgb[] = new int[width * height];
        try {
            i.getRGB(rgb, 0, width, 0, 0, width, height);
        } catch (Exception e) {
            return false;
        }
        // write each pixel as a 4-byte int
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            for (int j = 0; j < rgb.length; j++) {
                dos.writeInt(rgb[j]);
            }
            imgData = baos.toByteArray();
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * Raw directional and select codes are turned into numeric-key codes by calling itself, so the
     * real handling lives under the KEY_NUM cases. Only the right soft key returns true.
     */
    public boolean keyPressed(int keyNum) {
        switch (keyNum) {
            case -203:
            case -7:// right soft key
                return true;

            case -202:
            case -6:// left soft key
                if (result == true) {
                    try {
                        if (MainCanvas.objMainMidlet.platformRequest("http://" + url)) {
                            Thread.sleep(5000);
                            MainCanvas.objMainMidlet.exit();
                        }
                    } catch (Exception ex) {
                        MainCanvas.showPopUP("Not Allowed to Open Browser!! Kindly visit site manually.", 30);
                    }
                    break;
                }
                // The focus is set to 4 even if uploadData rejected the fields, so the server's
                // reply string reaches setTextString as a link.
                uploadData();
                currentItem = 4;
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

            case Canvas.KEY_NUM2: // up

                // Scrolls the thank-you text up and stops at the first line.
                if (result == true) {
                    currentLine--;
                    if (currentLine < 0) {
                        currentLine = 0;
                    }
                    break;
                }

                // Scrolls while the text has focus; otherwise it moves focus up a row, and Name
                // (1) goes back to the text (0).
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
            case Canvas.KEY_NUM5: // fire
                // Opens an editor for the selected row, capping Name and City at 15 characters and
                // Story at 200; the Image row opens the camera, and the text (0) does nothing.
                if (currentItem == 1) {
                    MainMidlet.setTextComponent("Name", values[currentItem - 1], 15, TextField.ANY);
                } else if (currentItem == 2) {
                    MainMidlet.setTextComponent("City", values[currentItem - 1], 15, TextField.ANY);
                } else if (currentItem == 3) {
                    MainMidlet.setTextComponent("Story", values[currentItem - 1], 200, TextField.ANY);
                } else if (currentItem == 4) {
                    MainMidlet.setCameraComponent("Click Image to Upload");
                }
                break;
            case Canvas.KEY_NUM8: // down

                // After upload down scrolls the result text while more of it lies below.
                if (result == true) {
                    // With 8 visible lines and 10 total lines, scrolling stops once currentLine
                    // reaches 3.
                    if (currentLine + MAX_TEXT_LINES <= numberOfLines) {
                        currentLine++;
                    }
                    break;
                }

                // Scrolls the text to its end, then moves to Name; further presses walk the rows
                // and stay at Image.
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
            default:
                break;
        }
        return false;
    }

    public void keyReleased(int keyNum) {
    }

    public void keyRepeated(int keyNum) {
    }
}
