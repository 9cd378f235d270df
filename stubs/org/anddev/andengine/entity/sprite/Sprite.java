/* Stand-in for AndEngine's Sprite: an entity the size of its texture region, and a touch area. */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends Entity implements Scene.ITouchArea {
    public Sprite(float pX, float pY, TextureRegion pTextureRegion) {
        super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight());
    }

    @Override
    public boolean contains(float pX, float pY) {
        // The unscaled rectangle is tested here, while AndEngine's shapes test their scaled,
        // transformed bounds.
        return pX >= mX && pX < mX + mWidth && pY >= mY && pY < mY + mHeight;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }
}
