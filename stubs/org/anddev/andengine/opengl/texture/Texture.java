/* Stand-in for AndEngine's Texture: nothing goes to OpenGL, so it keeps nothing. */
package org.anddev.andengine.opengl.texture;

public class Texture {
    public Texture(int pWidth, int pHeight) {
    }

    public Texture(int pWidth, int pHeight, TextureOptions pTextureOptions) {
    }
}
