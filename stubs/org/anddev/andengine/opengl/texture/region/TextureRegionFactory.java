/* Stand-in for AndEngine's TextureRegionFactory. */
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.source.AssetTextureSource;

public class TextureRegionFactory {
    public static TextureRegion createFromAsset(Texture pTexture, Context pContext, String pAssetPath,
            int pTexturePositionX, int pTexturePositionY) {
        // The texture is left untouched here; AndEngine's factory adds the image to it as a
        // source.
        AssetTextureSource source = new AssetTextureSource(pContext, pAssetPath);
        return new TextureRegion(pTexture, pTexturePositionX, pTexturePositionY,
                source.getWidth(), source.getHeight());
    }
}
