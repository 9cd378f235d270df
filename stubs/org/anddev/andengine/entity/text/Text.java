/* Stand-in for AndEngine's Text: as wide and high as its font measures its text. */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class Text extends Entity {
    private final Font mFont;
    private String mText;

    public Text(float pX, float pY, Font pFont, String pText) {
        this(pX, pY, pFont, pText, HorizontalAlign.CENTER);
    }

    public Text(float pX, float pY, Font pFont, String pText, HorizontalAlign pHorizontalAlign) {
        super(pX, pY, 0, 0);
        mFont = pFont;
        updateText(pText);
    }

    public String getText() {
        return mText;
    }

    protected void updateText(String pText) {
        mText = pText;
        // Height is always one line here, even for text with line breaks; AndEngine's Text
        // measures each line.
        setSize(mFont.getStringWidth(pText), mFont.getLineHeight());
    }
}
