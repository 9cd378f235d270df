/* Stand-in for AndEngine's Texture: only its size; nothing goes to OpenGL. */
package org.anddev.andengine.opengl.texture;

public class Texture {
    private final int mWidth;
    private final int mHeight;

    public Texture(int pWidth, int pHeight) {
        this(pWidth, pHeight, TextureOptions.DEFAULT);
    }

    public Texture(int pWidth, int pHeight, TextureOptions pTextureOptions) {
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
