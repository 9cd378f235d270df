/* Stand-in for AndEngine's TickerText: nothing is drawn, so it shows its whole text at once. */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class TickerText extends Text {
    public TickerText(float pX, float pY, Font pFont, String pText, HorizontalAlign pHorizontalAlign,
            float pCharactersPerSecond) {
        super(pX, pY, pFont, pText, pHorizontalAlign);
    }
}
