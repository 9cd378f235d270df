/* Stand-in for AndEngine's TextureManager: keeps the textures it is given. */
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.List;

public class TextureManager {
    private final List<Texture> mTextures = new ArrayList<Texture>();

    public void loadTexture(Texture pTexture) {
        mTextures.add(pTexture);
    }
}
