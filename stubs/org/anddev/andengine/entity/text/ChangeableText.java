/* Stand-in for AndEngine's ChangeableText: keeps at most maxLength characters. */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Text {
    private final int mMaxLength;

    public ChangeableText(float pX, float pY, Font pFont, String pText, int pMaxLength) {
        super(pX, pY, pFont, cut(pText, pMaxLength));
        mMaxLength = pMaxLength;
    }

    public void setText(String pText) {
        updateText(cut(pText, mMaxLength));
    }

    private static String cut(String pText, int pMaxLength) {
        return pText.length() > pMaxLength ? pText.substring(0, pMaxLength) : pText;
    }
}
