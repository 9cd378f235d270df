/* Stand-in for AndEngine's TextureRegion: a part of a texture, the size of its image. */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegion {
    private final int mWidth;
    private final int mHeight;

    /**
     * The texture and position are dropped here; AndEngine's TextureRegion keeps them to map the
     * image.
     */
    public TextureRegion(Texture pTexture, int pX, int pY, int pWidth, int pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
