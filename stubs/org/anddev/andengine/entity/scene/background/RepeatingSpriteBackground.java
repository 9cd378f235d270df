/* Stand-in for AndEngine's RepeatingSpriteBackground: loads the image's texture; nothing is drawn. */
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.source.AssetTextureSource;

public class RepeatingSpriteBackground {
    public RepeatingSpriteBackground(float pCameraWidth, float pCameraHeight,
            TextureManager pTextureManager, AssetTextureSource pTextureSource) {
        // The camera size is ignored here; AndEngine tiles the image over it.
        pTextureManager.loadTexture(new Texture(pTextureSource.getWidth(), pTextureSource.getHeight()));
    }
}
