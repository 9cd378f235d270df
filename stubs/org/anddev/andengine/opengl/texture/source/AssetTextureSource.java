/* Stand-in for AndEngine's AssetTextureSource: reads the image's size from the assets. */
package org.anddev.andengine.opengl.texture.source;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetTextureSource {
    private final int mWidth;
    private final int mHeight;

    public AssetTextureSource(Context pContext, String pAssetPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pContext.getAssets().open(pAssetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // A missing asset throws here; AndEngine's AssetTextureSource logs the failure and
            // carries on.
            throw new IllegalArgumentException("Failed loading asset " + pAssetPath, e);
        }
        mWidth = options.outWidth;
        mHeight = options.outHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
