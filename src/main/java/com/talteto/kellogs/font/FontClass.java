/*
 * Renders text with a bitmap font. One strip image holds every glyph side by side, and parallel
 * tables give each glyph's x offset and width, in the same order as the supplied character list
 * plus two reserved entries for tilde and space. getFontClass builds and loads an instance.
 * Create_New_Images can then append recoloured copies of the strip, and setFontImage picks which
 * copy later draws use. The three drawString overloads map each character to a glyph index, then
 * copy glyph regions from the selected strip with Graphics.drawRegion: one draws a single line,
 * one wraps at a width and returns the count of line breaks, and one also shows only a window of
 * rows with scroll arrows.
 */
package com.talteto.kellogs.font;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FontClass{
    
    /**
     * Character code for each glyph index. The loader puts the caller's characters first, then 126
     * (tilde) at length-2 and 32 (space) at length-1, and the drawing code tests those two indices
     * to find line stops and gaps.
     */
    private int[] Character_Ascii_Values;

    /**
     * Pixel width of each glyph in the strip, indexed like Character_Ascii_Values. It must have at
     * least as many entries as that array, or drawing throws ArrayIndexOutOfBoundsException.
     */
    private byte[] Character_Width;

    /**
     * Character_X_Position gives each glyph's left edge in the strip, parallel to Character_Width.
     * Image_ARGB holds the base strip's pixels row by row and is rewritten in place by
     * Create_New_Images.
     */
    private int[] Character_X_Position,Image_ARGB;

    /**
     * Optional scroll arrows, left null when their path is empty; only the windowed drawString
     * reads them.
     */
    private Image imgArrow_UP,imgArrow_DOWN;

    /**
     * Space_Between_Lines is the vertical step per wrapped line, set to strip height plus 2 at
     * load. Space_Between_Characters is added after every glyph, spaces included, in all width
     * sums.
     */
    private int Space_Between_Lines,Blank_Character_Width = 4,Space_Between_Characters = 2;

    /**
     * Index 0 is the strip loaded from sImgPath; each entry after it is a recoloured copy appended
     * by Create_New_Images, in call order.
     */
    private Vector vecFont_Images;
    /**
     * Index into vecFont_Images used for every glyph drawn. Glyph height is still read from index
     * 0, so the copies share its size.
     */
    private byte Color_Selected = 0;

    private int Canvas_Width,Canvas_Height;
    /**
     * Height of the strip image, copied at load and returned by getHeight.
     */
    private int height = 0;
    
    public static byte xyz;


    public int language;
    
    /**
     * Private so that instances come only from getFontClass, which loads the images and tables
     * before returning one.
     */
    private FontClass(){}

    /**
     * Returns a loaded instance, or null when any path or the character array is null or loading
     * fails, so callers must check for null. An empty arrow path is allowed and just leaves that
     * arrow out.
     */
    public static FontClass getFontClass(String sImgPath,String sDownArrowimgPath,String sUpArrowimgPath,char[] cCharacters,int iCanvasWidth,int iCanvasHeight){

        if(sImgPath == null || cCharacters == null || sUpArrowimgPath == null || sDownArrowimgPath == null){

            System.out.println("Exception:FontClass:getFontClass(String,String,String,char[]): NullPointerException");
            System.out.println("-----FontClass Not Initialised-----");
            return null;
        }

        FontClass cFontClass = new FontClass();

        if(cFontClass.initialiseFont(sImgPath,sDownArrowimgPath,sUpArrowimgPath,cCharacters) == -1){

            System.out.println("-----FontClass Not Initialised-----");
            return null;
        }

        cFontClass.Canvas_Width  = iCanvasWidth;
        cFontClass.Canvas_Height = iCanvasHeight;

        return cFontClass;
    }
    
    public int getHeight() {
        return this.height;
    }
    

    /**
     * Loads the strip and arrows, builds the glyph code table and reads the strip's pixels. It
     * returns 0 on success and -1 on any exception, such as an image that cannot be loaded, and
     * the factory then drops the instance.
     */
    private int initialiseFont(String sImgPath,String sDownArrowimgPath,String sUpArrowimgPath,char[] cCharacters){

        try{
            vecFont_Images = new Vector();
            
            // The base strip must be element 0, because Create_New_Images, drawString and
            // setFontImage all read it there.
            vecFont_Images.addElement(Image.createImage(sImgPath));

            if(!sUpArrowimgPath.equals("")){

                imgArrow_UP = Image.createImage(sUpArrowimgPath);
            }
    
            if(!sDownArrowimgPath.equals("")){
                
                imgArrow_DOWN = Image.createImage(sDownArrowimgPath);
            }
    
            // Two extra slots hold the reserved tilde and space codes after the caller's
            // characters.
            Character_Ascii_Values = new int[cCharacters.length+2];
            
            height = ((Image)vecFont_Images.elementAt(0)).getHeight();
            // Buffer sized width times height, so that getRGB below can fill it with a scanlength
            // equal to the width.
            Image_ARGB = new int[((Image)vecFont_Images.elementAt(0)).getHeight()*((Image)vecFont_Images.elementAt(0)).getWidth()];
            
            ((Image)vecFont_Images.elementAt(0)).getRGB(Image_ARGB,0,((Image)vecFont_Images.elementAt(0)).getWidth(),0,0,((Image)vecFont_Images.elementAt(0)).getWidth(),((Image)vecFont_Images.elementAt(0)).getHeight());
        
            for(int iCounter=0;iCounter<Character_Ascii_Values.length-2;iCounter++){
    
                Character_Ascii_Values[iCounter] = cCharacters[iCounter];
            }
            
            Character_Ascii_Values[Character_Ascii_Values.length-1] = 32; //Space character '32'
            Character_Ascii_Values[Character_Ascii_Values.length-2] = 126; //Tilde(~) character to seperate select string
    
            // Fills the width and x tables; it returns -1 only if that setup throws.
            if(get_Character_Width_Xposition() == -1){
                
                return -1;
            }
   
            // Example: a 16-pixel-high strip gives a line step of 18.
            Space_Between_Lines = ((Image)vecFont_Images.elementAt(0)).getHeight() + 2;//two blank pixels between lines
    
            return 0;
    
        }catch(Exception ex){

            System.out.println("Exception:FontClass:initialiseFont(String,String,String,char[]): "+ex);
            return -1;
        }
    }


    /**
     * Appends one recoloured copy of the strip per entry in iAlhaValue, at vector index 1 plus
     * that entry's index; the other three arrays must be at least as long. Values are clamped to
     * 0..255 in the caller's own arrays, so the caller sees them changed; for example 300 becomes
     * 255 and -5 becomes 0.
     */
    public void Create_New_Images(int[] iAlhaValue,int[] iRedValue,int[] iGreenValue,int[] iBlueValue){
        
        for(int cntr=0;cntr<iAlhaValue.length;cntr++){

            //clamping values to 0-255
            if(iRedValue[cntr] >= 255){
                
                iRedValue[cntr] = 255;
            }else if(iRedValue[cntr] < 0){
                
                iRedValue[cntr] = 0; 
            }
            
            if(iGreenValue[cntr] >= 255){

                iGreenValue[cntr] = 255;
            }else if(iGreenValue[cntr] < 0){
    
                iGreenValue[cntr] = 0;
            }
            
            if(iBlueValue[cntr] >= 255){

                iBlueValue[cntr] = 255;
            }else if(iBlueValue[cntr] < 0){
    
                iBlueValue[cntr] = 0;
            }

            if(iAlhaValue[cntr] >= 255){

                iAlhaValue[cntr] = 255;
            }
            if(iAlhaValue[cntr] < 0){
    
                iAlhaValue[cntr] = 0;
            }

            //converting each value to an 8 bit binary string
            String sRed		= Integer.toBinaryString(iRedValue[cntr]);
            sRed			= "00000000"+sRed;	//padding values shorter than 8 bits
            sRed			= sRed.substring(sRed.length()-8);	//keeping the last 8 bits
            
            String sGreen	= Integer.toBinaryString(iGreenValue[cntr]);
            sGreen			= "00000000"+sGreen;	//padding
            sGreen			= sGreen.substring(sGreen.length()-8);	//keeping the last 8 bits
            
            String sBlue	= Integer.toBinaryString(iBlueValue[cntr]);
            sBlue			= "00000000"+sBlue;		//padding
            sBlue			= sBlue.substring(sBlue.length()-8);	//keeping the last 8 bits
            
            String sAlha	= Integer.toBinaryString(iAlhaValue[cntr]);
            sAlha			= "00000000"+sAlha;		//padding
            sAlha			= sAlha.substring(sAlha.length()-8);	//keeping the last 8 bits
            
            String sNewColour		= sAlha+sRed+sGreen+sBlue;
    
            // Works on the shared Image_ARGB buffer, which is not reset between colours, so each
            // copy is built from the pixels left by the previous pass rather than from the loaded
            // strip.
            for(int SecondCntr=0;SecondCntr<Image_ARGB.length;SecondCntr++){

                //pixel value as binary string
                String sValue = Integer.toBinaryString(Image_ARGB[SecondCntr]);
                
                // toBinaryString drops leading zeros, so more than 24 digits means the alpha byte
                // is non-zero. Such pixels get the new RGB under their own alpha, while fully
                // transparent pixels keep their RGB and stay transparent. Example: pixel
                // 0xFF000000 with red 200, green 0 and blue 0 becomes 0xFFC80000.
                if(sValue.length() > 24){

                    String sBinaryStringOld = sValue.substring(0,sValue.length()-24);    //keeping the old alpha bits and appending the new RGB value
                    sValue  = sBinaryStringOld+sRed+sGreen+sBlue;
                    // Parsed as a long because a 32-digit string with a leading 1 overflows
                    // Integer.parseInt; the int cast then restores the sign bit.
                    Image_ARGB[SecondCntr] = (int)Long.parseLong(sValue,2);
                }
            
                //fill string with 1's to mask the A value
                sNewColour		= sAlha+"111111111111111111111111";

                //doing AND between string mask value and pixel value
                Image_ARGB[SecondCntr] = Image_ARGB[SecondCntr]&(int)Long.parseLong(sNewColour,2);
            }
            // createRGBImage with processAlpha true keeps the per-pixel alpha. Width and height
            // come from the base strip because the buffer has its layout.
            vecFont_Images.addElement(Image.createRGBImage(Image_ARGB,((Image)vecFont_Images.elementAt(0)).getWidth(),((Image)vecFont_Images.elementAt(0)).getHeight(),true));
        }

        System.out.println("total no of colors : "+vecFont_Images.size());
    }


    /**
     * Installs the fixed width and x-position tables for the strip. Entries are matched to glyphs
     * only by index, so the strip image, these tables and the character list passed to
     * getFontClass must stay in the same order.
     */
    private int get_Character_Width_Xposition(){

        try{

            Character_Width = new byte[]{7,8,7,8,7,7,8,8,2,6,8,7,10,8,8,8,8,9,7,8,8,8,14,9,10,9,6,4,6,6,6,6,6,6,6,6,6,6,6,6,6,4,6,6,2,3,6,2,10,6,6,6,6,4,6,4,6,8,10,8,8,6,3,6,3,2,7,2,4,3,3,6,4,8,11,6,2,3,8,12,11,8,8,7,12,0,0,4};

            Character_X_Position = new int[]{1,9,18,26,35,43,51,60,69,72,79,88,96,107,116,125,134,143,153,161,170,179,188,203,213,224,234,241,246,253,260,267,274,281,288,295,302,309,316,323,330,337,342,349,356,359,363,370,373,384,391,398,405,412,417,424,429,436,445,456,465,474,481,485,492,496,499,507,510,515,519,523,530,535,544,556,563,566,570,579,592,604,613,622,629,0,0,0};
            return 0;
        }catch(Exception ex){

            System.out.println("Exception:FontClass:get_Character_Width_Xposition(Image): "+ex);
            return -1;
        }
    }


    /**
     * Draws on one line without wrapping. Each character is matched to a glyph index by linear
     * search; a character not in the table keeps the default 0 and draws as glyph 0. Spaces are
     * advanced over but not drawn, and a tilde ends both measuring and drawing. Only the TOP|LEFT,
     * TOP|RIGHT and TOP|HCENTER anchors draw anything.
     */
    public void drawString(String sText,int iXPosition,int iYPosition,int iPosType,Graphics gGraphicsPlatform){

        int iCopyXPosition = iXPosition;
        int iCopyYPosition = iYPosition;
        int itempCounter1  = 0,itempCounter2 = 0;
        int[] iCharacterCount  	= new int[sText.length()];
        int  Text_Width			= 0;

        for(int Counter=0;Counter<sText.length();Counter++){

            char cCharacter  = sText.charAt(Counter);
            
            //get exact character
            for(int SecondCounter=0;SecondCounter<Character_Ascii_Values.length;SecondCounter++){

                if(cCharacter == Character_Ascii_Values[SecondCounter]){

                    iCharacterCount[Counter] = SecondCounter;
                    break;
                }
            }
            if(iCharacterCount[Counter] == Character_Ascii_Values.length-2){
                
                //character to seperate select string
                break;
            }
            // Text_Width sums width plus spacing of every glyph before the first tilde, trailing
            // spacing included, and sets the start point for the right and centre anchors.
            Text_Width += Character_Width[iCharacterCount[Counter]] + Space_Between_Characters;
        }

        for(int iCounter=0;iCounter<sText.length();iCounter++){
            
            if(iCharacterCount[iCounter] == Character_Ascii_Values.length-2){
                
                //character to seperate select string
                break;
            }
            if(iCharacterCount[iCounter] != Character_Ascii_Values.length-1){
                
                // Example with spacing 2 and glyph widths 7 and 8: Text_Width is 19, so TOP|RIGHT
                // at x 100 starts at 81 and puts the second glyph at 90, while TOP|HCENTER starts
                // at 91.
                if(iPosType == (Graphics.TOP|Graphics.LEFT))
                    gGraphicsPlatform.drawRegion((Image)vecFont_Images.elementAt(Color_Selected),Character_X_Position[iCharacterCount[iCounter]],0,Character_Width[iCharacterCount[iCounter]],((Image)vecFont_Images.elementAt(0)).getHeight(),0,iCopyXPosition+itempCounter2,iCopyYPosition,Graphics.TOP|Graphics.LEFT);
                else if(iPosType == (Graphics.TOP|Graphics.RIGHT))
                    gGraphicsPlatform.drawRegion((Image)vecFont_Images.elementAt(Color_Selected),Character_X_Position[iCharacterCount[iCounter]],0,Character_Width[iCharacterCount[iCounter]],((Image)vecFont_Images.elementAt(0)).getHeight(),0,iCopyXPosition-Text_Width+itempCounter2,iCopyYPosition,Graphics.TOP|Graphics.LEFT);
                else if(iPosType == (Graphics.TOP|Graphics.HCENTER))
                    gGraphicsPlatform.drawRegion((Image)vecFont_Images.elementAt(Color_Selected),Character_X_Position[iCharacterCount[iCounter]],0,Character_Width[iCharacterCount[iCounter]],((Image)vecFont_Images.elementAt(0)).getHeight(),0,iCopyXPosition-Text_Width/2+itempCounter2,iCopyYPosition,Graphics.TOP|Graphics.LEFT);
            }
            // The advance also runs for spaces, using the space slot's table width, so spaces
            // leave a gap without drawing.
            itempCounter2 += Character_Width[iCharacterCount[iCounter]] + Space_Between_Characters;
        }


    }

    /**
     * Word-wraps sText into lines narrower than iStringWidth, stepping down Space_Between_Lines
     * per line, and returns the number of line breaks made, so one-line text returns 0. Here a
     * tilde forces a line break instead of ending the text. For right and centre anchors a first
     * pass records each line's width and a second pass draws; both passes must break at the same
     * characters so that the recorded widths line up with lineCounter.
     */
    public int drawString(String sText,int iXPosition,int iYPosition,int iStringWidth,int iPosType,Graphics gGraphicsPlatform){
        
        int iCopyXPosition = iXPosition;
        int iCopyYPosition = iYPosition;
        int itempCounter1  = 0,itempCounter2 = 0;
        int[] iCharacterCount  	= new int[sText.length()];
        int  Text_Width			= 0,StringDrawingOffSet=0;
        int Counter,SecondCounter;
        int lineCounter=0;
        Vector vSpaceIndex=new Vector();

        // Same lookup as the one-line overload: unmatched characters stay at glyph 0.
        for (Counter = 0; Counter < sText.length(); Counter++) {
            char cCharacter = sText.charAt(Counter);

            //get exact character
            for (SecondCounter = 0; SecondCounter < Character_Ascii_Values.length; SecondCounter++) {
                if (cCharacter == Character_Ascii_Values[SecondCounter]) {
                    iCharacterCount[Counter] = SecondCounter;
                    break;
                }
            }
        }

        //measuring the width of each line for right and centre alignment
        if (iPosType == (Graphics.TOP | Graphics.RIGHT)|| iPosType == (Graphics.TOP | Graphics.HCENTER)) {
            // Measuring pass: vSpaceIndex gets one width per line, in line order, using the same
            // break rules as the drawing pass below.
            for (int iCounter = 0; iCounter < sText.length(); iCounter++) {

                // On a space, look ahead through the next word from the current offset. If the sum
                // reaches iStringWidth before the next space or the end of the text, the line ends
                // at this space, and iCounter skips past the space so the next word starts the new
                // line.
                if (iCharacterCount[iCounter] == Character_Ascii_Values.length - 1) {  //space character

                    int different=StringDrawingOffSet;
                    for(int i=iCounter+1;i<iCharacterCount.length;i++){
                        different+=Character_Width[iCharacterCount[i]]+Space_Between_Characters;
                        // Adding iCopyXPosition to both sides leaves this test as different >=
                        // iStringWidth.
                        if(different+iCopyXPosition>=iStringWidth+iCopyXPosition){
                            // Records the width reached before the space, which includes the
                            // spacing after the last glyph.
                            vSpaceIndex.addElement(new Integer(StringDrawingOffSet));
                            StringDrawingOffSet=0;
                            iCounter++;
                            break;
                        }else if(iCharacterCount[i] ==Character_Ascii_Values.length -1)
                            break;
                    }
                }
                // A single glyph that would reach iStringWidth, or a tilde, also ends the line.
                // The width recorded is the offset before that glyph, and the glyph then starts
                // the next line.
                int NewOffset=StringDrawingOffSet+ (Character_Width[iCharacterCount[iCounter]]+Space_Between_Characters);
                if(iCharacterCount[iCounter]!=Character_Ascii_Values.length-2 && NewOffset+iCopyXPosition<iStringWidth+iCopyXPosition){
                    // This assignment leaves the offset unchanged; the glyph's width is added
                    // below.
                    StringDrawingOffSet=NewOffset-(Character_Width[iCharacterCount[iCounter]]+Space_Between_Characters);
                }else{
                    NewOffset-=(Character_Width[iCharacterCount[iCounter]]+Space_Between_Characters);
                    vSpaceIndex.addElement(new Integer(NewOffset));
                    StringDrawingOffSet = 0;
                }
	            // A tilde adds no width to the new line.
	            if(iCharacterCount[iCounter]!=Character_Ascii_Values.length-2)
                    StringDrawingOffSet += Character_Width[iCharacterCount[iCounter]] + Space_Between_Characters;

            }
        }

        if (iPosType == (Graphics.TOP | Graphics.RIGHT)|| iPosType == (Graphics.TOP | Graphics.HCENTER)) {
            // Width of the last line, which no break recorded.
            vSpaceIndex.addElement(new Integer(StringDrawingOffSet));
        }

        StringDrawingOffSet=0;
        for(int iCounter=0;iCounter<sText.length();iCounter++){
            if (iCharacterCount[iCounter] == Character_Ascii_Values.length - 1) {  //space character

                int different=StringDrawingOffSet;
                for(int i=iCounter+1;i<iCharacterCount.length;i++){
                    different+=Character_Width[iCharacterCount[i]]+Space_Between_Characters;
                    if(different+iCopyXPosition>=iStringWidth+iCopyXPosition){
                        // A break moves y down one step and counts a line; lineCounter also
                        // selects that line's width from vSpaceIndex for the right and centre
                        // anchors.
                        iCopyYPosition+=Space_Between_Lines;
                        StringDrawingOffSet=0;
                        lineCounter++;
                        iCounter++;
                        break;
                    }else  if(iCharacterCount[i]==Character_Ascii_Values.length -1)
                        break;
                }
            }

            int NewOffset=StringDrawingOffSet+ (Character_Width[iCharacterCount[iCounter]]+Space_Between_Characters);

            if(iCharacterCount[iCounter]!=Character_Ascii_Values.length-2 && NewOffset+iCopyXPosition<iStringWidth+iCopyXPosition){
                StringDrawingOffSet=NewOffset-(Character_Width[iCharacterCount[iCounter]]+Space_Between_Characters);
            }else{
                // Hard break: the glyph does not fit, or a tilde was met.
                iCopyYPosition+=Space_Between_Lines;
                StringDrawingOffSet =0;
                lineCounter ++;
            }

            if(iCharacterCount[iCounter]!=Character_Ascii_Values.length-2){
                if (iCharacterCount[iCounter] != Character_Ascii_Values.length - 1) {
                    if (iPosType == (Graphics.TOP | Graphics.LEFT)) {
                        gGraphicsPlatform.drawRegion((Image) vecFont_Images.elementAt(Color_Selected), Character_X_Position[iCharacterCount[iCounter]], 0,
                                Character_Width[iCharacterCount[iCounter]], ((Image) vecFont_Images.elementAt(0)).getHeight(), 0, iCopyXPosition + StringDrawingOffSet,
                                iCopyYPosition, Graphics.TOP | Graphics.LEFT);
                    } else if (iPosType == (Graphics.TOP | Graphics.RIGHT) && lineCounter <= vSpaceIndex.size()) {
                        // Right anchor: the line ends at iXPosition, so it starts at iXPosition
                        // minus that line's recorded width.
                        gGraphicsPlatform.drawRegion((Image) vecFont_Images.elementAt(Color_Selected), Character_X_Position[iCharacterCount[iCounter]], 0,
                                Character_Width[iCharacterCount[iCounter]], ((Image) vecFont_Images.elementAt(0)).getHeight(), 0, iCopyXPosition - ((Integer) vSpaceIndex.elementAt(lineCounter)).intValue() + StringDrawingOffSet,
                                iCopyYPosition, Graphics.TOP | Graphics.LEFT);

                    } else if (iPosType == (Graphics.TOP | Graphics.HCENTER) && lineCounter <= vSpaceIndex.size()) {
                        // Centre anchor: the line starts half its recorded width left of
                        // iXPosition.
                        gGraphicsPlatform.drawRegion((Image) vecFont_Images.elementAt(Color_Selected), Character_X_Position[iCharacterCount[iCounter]], 0,
                                Character_Width[iCharacterCount[iCounter]], ((Image) vecFont_Images.elementAt(0)).getHeight(), 0, iCopyXPosition - ((Integer) vSpaceIndex.elementAt(lineCounter)).intValue() / 2 + StringDrawingOffSet,
                                iCopyYPosition, Graphics.TOP | Graphics.LEFT);
                    }
                }
                // Spaces advance the offset but are not drawn; tildes neither draw nor advance.
                StringDrawingOffSet += Character_Width[iCharacterCount[iCounter]] + Space_Between_Characters;
            }
        }
        vSpaceIndex.removeAllElements();
        // This is a count of line breaks, not lines; add 1 for the number of rows used.
        return lineCounter;
    }

    
    
   
    public void setLanguage(int index) {
        this.language = index;
    }

    
    /* draws only the rows from iRowNumber on that fit into iStringHeight lines,
     * with scroll arrows when more text is above or below
     */
    public int drawString(String sText,int iXPosition,int iYPosition,int iStringWidth,int iStringHeight,int iRowNumber,int iPosType,Graphics gGraphicsPlatform){
        
        // Lays out lines with the same measuring and drawing passes as the wrapping overload and
        // returns the same break count. iRowNumber is the first line shown and iStringHeight the
        // number of lines shown.
        int iCopyXPosition = iXPosition;
        int iCopyYPosition = iYPosition;
        int itempCounter1  = 0,itempCounter2 = 0;
        int[] iCharacterCount  	= new int[sText.length()];
        int  Text_Width			= 0,StringDrawingOffSet=0;
        int Counter,SecondCounter;
        int lineCounter=0;
        Vector vSpaceIndex=new Vector();

        for (Counter = 0; Counter < sText.length(); Counter++) {
            char cCharacter = sText.charAt(Counter);

            //get exact character
            for (SecondCounter = 0; SecondCounter < Character_Ascii_Values.length; SecondCounter++) {
                if (cCharacter == Character_Ascii_Values[SecondCounter]) {
                    iCharacterCount[Counter] = SecondCounter;
                    break;
                }
            }
        }

        //measuring the width of each line for right and centre alignment
        if (iPosType == (Graphics.TOP | Graphics.RIGHT)|| iPosType == (Graphics.TOP | Graphics.HCENTER)) {
            for (int iCounter = 0; iCounter < sText.length(); iCounter++) {

                if (iCharacterCount[iCounter] == Character_Ascii_Values.length - 1) {  //space character

                    int different=StringDrawingOffSet;
                    for(int i=iCounter+1;i<iCharacterCount.length;i++){
                        different+=Character_Width[iCharacterCount[i]]+Space_Between_Characters;
                        if(different+iCopyXPosition>=iStringWidth+iCopyXPosition){
                            vSpaceIndex.addElement(new Integer(StringDrawingOffSet));
                            StringDrawingOffSet=0;
                            iCounter++;
                            break;
                        }else if(iCharacterCount[i] ==Character_Ascii_Values.length -1)
                            break;
                    }
                }
                int NewOffset=StringDrawingOffSet+ (Character_Width[iCharacterCount[iCounter]]+Space_Between_Characters);
                if(iCharacterCount[iCounter]!=Character_Ascii_Values.length-2 && NewOffset+iCopyXPosition<iStringWidth+iCopyXPosition){
                    StringDrawingOffSet=NewOffset-(Character_Width[iCharacterCount[iCounter]]+Space_Between_Characters);
                }else{
                    NewOffset-=(Character_Width[iCharacterCount[iCounter]]+Space_Between_Characters);
                    vSpaceIndex.addElement(new Integer(NewOffset));
                    StringDrawingOffSet = 0;
                }
                if(iCharacterCount[iCounter]!=Character_Ascii_Values.length-2)
                    StringDrawingOffSet += Character_Width[iCharacterCount[iCounter]] + Space_Between_Characters;

            }
        }

        if (iPosType == (Graphics.TOP | Graphics.RIGHT)|| iPosType == (Graphics.TOP | Graphics.HCENTER)) {
            vSpaceIndex.addElement(new Integer(StringDrawingOffSet));
        }

        StringDrawingOffSet=0;
        for(int iCounter=0;iCounter<sText.length();iCounter++){
            if (iCharacterCount[iCounter] == Character_Ascii_Values.length - 1) {  //space character

                int different=StringDrawingOffSet;
                for(int i=iCounter+1;i<iCharacterCount.length;i++){
                    different+=Character_Width[iCharacterCount[i]]+Space_Between_Characters;
                    if(different+iCopyXPosition>=iStringWidth+iCopyXPosition){
                        iCopyYPosition+=Space_Between_Lines;
                        StringDrawingOffSet=0;
                        lineCounter++;
                        iCounter++;
                        break;
                    }else  if(iCharacterCount[i]==Character_Ascii_Values.length -1)
                        break;
                }
            }

            int NewOffset=StringDrawingOffSet+ (Character_Width[iCharacterCount[iCounter]]+Space_Between_Characters);
            if(iCharacterCount[iCounter]!=Character_Ascii_Values.length-2 && NewOffset+iCopyXPosition<iStringWidth+iCopyXPosition){
                StringDrawingOffSet=NewOffset-(Character_Width[iCharacterCount[iCounter]]+Space_Between_Characters);
            }else{
                iCopyYPosition+=Space_Between_Lines;
                StringDrawingOffSet =0;
                lineCounter ++;
            }
            if(iCharacterCount[iCounter]!=Character_Ascii_Values.length-2){
                
                if (iCharacterCount[iCounter] != Character_Ascii_Values.length - 1 && iCopyYPosition-iRowNumber*Space_Between_Lines>=iYPosition && iCopyYPosition -iRowNumber*Space_Between_Lines < iYPosition+iStringHeight*Space_Between_Lines) {
                    if (iPosType == (Graphics.TOP | Graphics.LEFT)) {
                        gGraphicsPlatform.drawRegion((Image) vecFont_Images.elementAt(Color_Selected), Character_X_Position[iCharacterCount[iCounter]], 0,
                                Character_Width[iCharacterCount[iCounter]], ((Image) vecFont_Images.elementAt(0)).getHeight(), 0, iCopyXPosition + StringDrawingOffSet,
                                iCopyYPosition-iRowNumber*Space_Between_Lines, Graphics.TOP | Graphics.LEFT);
                    } else if (iPosType == (Graphics.TOP | Graphics.RIGHT) && lineCounter <= vSpaceIndex.size()) {
                        gGraphicsPlatform.drawRegion((Image) vecFont_Images.elementAt(Color_Selected), Character_X_Position[iCharacterCount[iCounter]], 0,
                                Character_Width[iCharacterCount[iCounter]], ((Image) vecFont_Images.elementAt(0)).getHeight(), 0, iCopyXPosition - ((Integer) vSpaceIndex.elementAt(lineCounter)).intValue() + StringDrawingOffSet,
                                iCopyYPosition-iRowNumber*Space_Between_Lines, Graphics.TOP | Graphics.LEFT);
                    } else if (iPosType == (Graphics.TOP | Graphics.HCENTER) && lineCounter <= vSpaceIndex.size()) {
                        gGraphicsPlatform.drawRegion((Image) vecFont_Images.elementAt(Color_Selected), Character_X_Position[iCharacterCount[iCounter]], 0,
                                Character_Width[iCharacterCount[iCounter]], ((Image) vecFont_Images.elementAt(0)).getHeight(), 0, iCopyXPosition - ((Integer) vSpaceIndex.elementAt(lineCounter)).intValue() / 2 + StringDrawingOffSet,
                                iCopyYPosition-iRowNumber*Space_Between_Lines, Graphics.TOP | Graphics.LEFT);
                    }
                }
                StringDrawingOffSet += Character_Width[iCharacterCount[iCounter]] + Space_Between_Characters;
            }
        }
        // Up arrow when rows are scrolled off the top. It is centred over the box and placed above
        // iYPosition by twice its height less 4.
        if (iRowNumber > 0 && imgArrow_UP != null) {
            gGraphicsPlatform.drawImage(imgArrow_UP, iStringWidth / 2 + iXPosition, iYPosition - (imgArrow_UP.getHeight() * 2) + 4, Graphics.TOP | Graphics.HCENTER);
        }

        // Down arrow when lines remain below the window. Example: lineCounter 5 (six lines) with
        // iStringHeight 3 shows the arrow for iRowNumber 0 to 2; at 3 the last line is visible and
        // the arrow is not drawn.
        if (iStringHeight <= lineCounter && iRowNumber <= (lineCounter - iStringHeight) && imgArrow_DOWN != null) {
            gGraphicsPlatform.drawImage(imgArrow_DOWN, iStringWidth / 2 + iXPosition, iYPosition + iStringHeight * Space_Between_Lines, Graphics.TOP | Graphics.HCENTER);
        }
        vSpaceIndex.removeAllElements();
        return lineCounter;
    }


    /**
     * Overrides the strip height plus 2 set at load. It changes wrapped line spacing and, in the
     * windowed overload, the scroll step, the window height and the down arrow's position.
     */
    public void set_Space_Between_Lines(int iNewSpace){

        Space_Between_Lines = iNewSpace;
    }

    /**
     * Selects which strip copy later draws use: 0 is the base strip, up to size minus 1. An
     * out-of-range index prints a message and keeps the current selection; only negative values
     * reach the second branch, since 0 passes the first check.
     */
    public void setFontImage(byte bImageIndex){

        if(bImageIndex >=0 && bImageIndex < vecFont_Images.size()){

            Color_Selected = bImageIndex;
        }else if(bImageIndex <=0){
            
            System.out.println("Exception:FontClass:setFontImage(byte): Negative index "+bImageIndex+" < "+0);
        }else{

            System.out.println("Exception:FontClass:setFontImage(byte): IndexOutOfBound "+bImageIndex+" > "+vecFont_Images.size());
        }
    }

    /**
     * Applies to all width sums: the one-line Text_Width, the wrap tests and the recorded line
     * widths.
     */
    public void set_Space_Between_Characters(int iNewSpace){
        
        Space_Between_Characters = iNewSpace;
    }
    
    public void set_Blank_Character_Width(int iNewWidth){
        
        Blank_Character_Width = iNewWidth;
    }
}
