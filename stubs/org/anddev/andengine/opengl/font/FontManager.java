/* Stand-in for AndEngine's FontManager: keeps the fonts it is given. */
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;
import java.util.List;

public class FontManager {
    private final List<Font> mFonts = new ArrayList<Font>();

    public void loadFont(Font pFont) {
        mFonts.add(pFont);
    }
}
