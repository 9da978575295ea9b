/*
 * BMI calculator screen with two states, switched by result. In the input state it shows a
 * seven-line intro and four numeric rows: age, weight in kg, height in feet and height in inches.
 * FIRE on a row opens MainMidlet.setTextComponent, and the entry comes back through setTextString
 * into the focused row. The left soft key runs calculateBMI, which validates the rows, computes
 * the BMI and switches to the result state. The result state shows the BMI and advice text in a
 * scrollable nine-line window. For users under 18, bmi stays 0, so only the refusal text is shown
 * and the left soft key exits the MIDlet.
 */
package com.talteto.kellogs.pages;

import com.talteto.kellogs.MainMidlet;
import com.talteto.kellogs.paint.MainCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

public class BMI extends MainPage {

    int numberOfLines = 0;
    int currentLine = 0;
    /**
     * false shows the input rows; true shows the calculated result and advice.
     */
    boolean result = false;
    int currentItem = 0;
    Vector items;
    /**
     * 0.0f means no BMI to display, either before calculating or after the under-18 refusal; paint
     * and keyPressed both branch on this.
     */
    float bmi = 0.0f;
    String options[] = {"Age", "Weight(Kgs)", "Height(feet)", "Height(inches)"};
    /**
     * Indexes match options: 0 age, 1 weight, 2 feet, 3 inches.
     */
    float values[] = new float[options.length];
    /**
     * Equals 5, so currentItem is clamped at 4, the inches row.
     */
    int MaxItem = options.length + 1;

    public void setTextString(String text) {
        if (text == null) {
            return;
        }
        try {
            // Writes into the focused row (currentItem - 1). A parse failure is caught and leaves
            // the old value unchanged.
            values[currentItem - 1] = Float.parseFloat(text);
            // The inches slot is checked after every entry, whatever row was edited. Any value
            // above 11, such as 12, is replaced by 0 and a popup is shown.
            if (values[3] > 11) {
                values[3] = 0.0f;
                MainCanvas.showPopUP("Error!! Enter value <= 12", 30);
                return;
            }
        } catch (Exception e) {
            return;
        }
    }

    public void paint(javax.microedition.lcdui.Graphics g) {
        if (result) {
            int y1 = text_y;
            String bmiString;
            // When a BMI line is drawn at text_y, the advice text moves 30 pixels lower, to y1.
            if (bmi != 0.0f) {
                y1 += 30;
            }
            MAX_TEXT_LINES = 9;
            if (bmi != 0.0f) {
                bmiString = "" + bmi;
                // Keeps one digit after the point, so 22.04 shows as "22.0" and 9.53 as "9.5".
                font.drawString("Your BMI is " + bmiString.substring(0, bmiString.indexOf('.') + 2), text_x, text_y, Graphics.TOP | Graphics.LEFT, g);
            }
            numberOfLines = font.drawString(text, text_x, y1, w - text_x * 2, MAX_TEXT_LINES, currentLine, Graphics.TOP | Graphics.LEFT, g);

            if (currentLine + MAX_TEXT_LINES <= numberOfLines) {
                g.drawImage(imgDOWN, 120, y1 + (MAX_TEXT_LINES + 1) * (font.getHeight() + 1), Graphics.TOP | Graphics.HCENTER);
            }
            if (currentLine != 0) {
                g.drawImage(imgUP, 120, y1 - 3, Graphics.BOTTOM | Graphics.HCENTER);
            }
            // An empty left label when a BMI exists matches keyPressed, where -202/-6 does nothing
            // in that state. EXIT appears only for the under-18 refusal, where that key exits.
            if (bmi != 0.0f) {
                MainCanvas.paint_LSK_RSK(g, "", "MENU");
            } else {

                MainCanvas.paint_LSK_RSK(g, "EXIT", "MENU");
            }
        } else {

            MAX_TEXT_LINES = 7;
            numberOfLines = font.drawString(text, text_x, text_y, w - text_x * 2, MAX_TEXT_LINES, currentLine, Graphics.TOP | Graphics.LEFT, g);

            if (currentItem == 0) {
                if (currentLine + MAX_TEXT_LINES <= numberOfLines) {
                    g.drawImage(imgDOWN, 120, text_y + (MAX_TEXT_LINES + 1) * (font.getHeight() + 1), Graphics.TOP | Graphics.HCENTER);
                }
                if (currentLine != 0) {
                    g.drawImage(imgUP, 120, text_y - 3, Graphics.BOTTOM | Graphics.HCENTER);
                }
            }

            // The input rows start one font height below the seven-line intro block.
            drawOptions(text_y + (MAX_TEXT_LINES + 1) * font.getHeight(), g);

            MainCanvas.paint_LSK_RSK(g, "CALCULATE", "MENU");
        }
    }

    public void drawOptions(int y, javax.microedition.lcdui.Graphics g) {
        // Runs during paint: once the intro fits in its window, focus moves to the first row on
        // its own.
        if (currentItem == 0) {
            if (currentLine + MAX_TEXT_LINES <= numberOfLines) {
                // do nothing
            } else {
                currentItem++;
            }
        }
        for (int i = 0; i < options.length; i++) {
            font.drawString(options[i] + ":", text_x, y + i * (font.getHeight() + 4), Graphics.TOP | Graphics.LEFT, g);
            // Values are shown truncated to whole numbers, so 5.9 would display as "5".
            int val = (int) values[i];
            font.drawString("" + val, 145, y + i * (font.getHeight() + 4), Graphics.TOP | Graphics.HCENTER, g);

            if (i + 1 == currentItem) {
                g.setColor(0, 0, 0);
                g.drawRect(120, y - 2 + i * (font.getHeight() + 4), 50, font.getHeight() + 2);
            }
        }
    }

    public void init() {
        text = "Body Mass Index (BMI) is a measurement which compares a person's weight and height. It tells you whether you need to lose weight or not.";

        imgUP = MainCanvas.getImage("/up.png");
        imgDOWN = MainCanvas.getImage("/down.png");
        currentItem = 0;
        // Header offset added on top of text_y; reset restores 10 before the next init.
        text_y += MainCanvas.heightForHeader;
        // A fresh zeroed array, so calculateBMI rejects the form until age, weight and feet are
        // entered.
        values = new float[options.length];
    }

    public void reset() {
        result = false;
        text = null;
        imgDOWN = null;
        imgUP = null;
        numberOfLines = 0;
        currentLine = 0;
        values = null;
        text_y = 10;
        bmi = 0.0f;
    }

    public void keyRepeated(int key) {
    }

    public void keyReleased(int key) {
    }

    /**
     * Only age, weight and feet must be non-zero; inches may stay 0. Example: feet 5 and inches 6
     * give 5.5 ft and 1.6764 m. Squared, that is about 2.8103, so a weight of 70 gives a BMI of
     * about 24.9, which falls in the normal band.
     */
    public void calculateBMI() {

        if (values[2] == 0 || values[1] == 0 || values[0] == 0) {
            MainCanvas.showPopUP("Invalid Data!!", 30);
            return;
        } else {
            result = true;
            // Focus and scrolling are reset so the result text starts from its first line.
            currentItem = 0;
            numberOfLines = 0;
            currentLine = 0;
            // Leaves bmi at 0 so paint hides the BMI line and labels the left key EXIT.
            if (values[0] < 18) {
                bmi = 0.0f;
                text = "Sorry, you are not old enough to take the Kellogg's Special K 2 Weeks'  Challenge.";
                return;
            }

            // calculation of BMI

            // total height in feet (feet plus inches / 12)
            float feet = (values[2] + (values[3] / 12.0f));
            // multiply feet to metre
            float metre = 0.3048f * feet;
            // square the metre value
            metre = metre * metre;
            //calculate bmi
            bmi = values[1] / metre;

            // Three bands: below 18 is low, 18 up to but not including 25 is normal, and 25 or
            // more gets the challenge text.
            if (bmi < 18) {
                text = "Results from the BMI calculator show that you have a low estimated BMI, suggesting that you are below the optimum weight for your height. Sorry, but the Kellogg's Special K 2 Weeks' Challenge is not recommended for you!" +
                        " ~~BMI Range:~" +
                        "Underweight (<18.5)~" +
                        "Normal (18.6-24.9)~" +
                        "Overweight (25-29.9)~" +
                        "Obese (>30)";
            } else {
                if (bmi < 25) {
                    text = "Hurray! Your BMI is normal." +
                            "~Results from the BMI calculator show that your BMI falls between 18 to 25. In other words, you have a good balance between your weight and height. " +
                            "While the Kellogg's Special K 2 Weeks' Challenge is not indicated for you to maintain a healthy weight, you should still eat breakfast everyday as part of a healthy lifestyle. " +
                            "Try kick-starting your day with a bowl of low-fat Kellogg's Special K." +
                            " ~~BMI Range:~" +
                            "Underweight (<18.5)~" +
                            "Normal (18.6-24.9)~" +
                            "Overweight (25-29.9)~" +
                            "Obese (>30)";
                } else {
                    text = "Results from the BMI calculator show that you have an estimated BMI greater than 25. " +
                            "The Kellogg's Special K 2 Weeks' Challenge may help you lose up to 2 1/2 kilos in 2 weeks. Take your first step towards a new, healthier you! " +
                            "~~BMI Range:~" +
                            "Underweight (<18.5)~" +
                            "Normal (18.6-24.9)" +
                            "~Overweight (25-29.9)" +
                            "~Obese (>30)";

                }
            }
        }
    }

    /**
     * Returns true only for -203 and -7. Direction and FIRE codes are forwarded to number keys
     * recursively with the result ignored; LEFT and RIGHT reach no action. In the result state, up
     * and down only scroll the text.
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
                if (!result) {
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
                } else {
                    currentLine--;
                    if (currentLine < 0) {
                        currentLine = 0;
                    }
                }
                break;
            case Canvas.KEY_NUM8:
                if (!result) {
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
                } else {
                    // In the result state, scrolling stops once the last line is inside the
                    // nine-line window.
                    if (currentLine + MAX_TEXT_LINES <= numberOfLines) {
                        currentLine++;
                    }
                }
                break;
            case Canvas.KEY_NUM5:
                if (!result) {
                    // The third argument differs per row: 2 for age, 3 for weight, 1 for feet and
                    // 2 for inches; all use a NUMERIC field. FIRE does nothing on the intro or in
                    // the result state.
                    if (currentItem == 1) {
                        MainMidlet.setTextComponent("Age", "", 2, TextField.NUMERIC);
                    } else if (currentItem == 2) {
                        MainMidlet.setTextComponent("Weight", "", 3, TextField.NUMERIC);
                    } else if (currentItem == 3) {
                        MainMidlet.setTextComponent("Height(feet)", "", 1, TextField.NUMERIC);
                    } else if (currentItem == 4) {
                        MainMidlet.setTextComponent("Height(inches)", "", 2, TextField.NUMERIC);
                    }
                }
                break;

            case -5:
            case Canvas.FIRE:
                keyPressed(Canvas.KEY_NUM5);
                break;
            case -202:
            case -6:
                if (!result) {
                    calculateBMI();


                } else {
                    // After a refusal (bmi 0) this key closes the MIDlet; after a real result it
                    // does nothing.
                    if (bmi == 0.0f) {
                        MainCanvas.objMainMidlet.exit();
                    }
                }
                break;
            default:


        }
        return false;
    }
}
