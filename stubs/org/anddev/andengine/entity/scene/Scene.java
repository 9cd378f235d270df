/* Stand-in for AndEngine's Scene: the children that frames update and the touch areas that
 * touches reach, last registered first. */
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    public interface ITouchArea {
        boolean contains(float pX, float pY);

        boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }

    // Touch handlers and the shuffle thread change these lists while they are gone over.
    private final List<Entity> mChildren = new CopyOnWriteArrayList<Entity>();
    private final List<ITouchArea> mTouchAreas = new CopyOnWriteArrayList<ITouchArea>();
    private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
    private RepeatingSpriteBackground mBackground;

    public Scene(int pLayerCount) {
        super(0, 0, 0, 0);
    }

    public void setBackground(RepeatingSpriteBackground pBackground) {
        mBackground = pBackground;
    }

    public void attachChild(Entity pEntity) {
        mChildren.add(pEntity);
        pEntity.setParent(this);
    }

    public void detachChild(Entity pEntity) {
        if (mChildren.remove(pEntity)) {
            pEntity.setParent(null);
        }
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public Entity getChild(int pIndex) {
        return mChildren.get(pIndex);
    }

    public void registerTouchArea(ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public void unregisterTouchArea(ITouchArea pTouchArea) {
        mTouchAreas.remove(pTouchArea);
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public void unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.remove(pUpdateHandler);
    }

    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        List<ITouchArea> areas = new ArrayList<ITouchArea>(mTouchAreas);
        Collections.reverse(areas);
        for (ITouchArea area : areas) {
            // The local point here is the scene point minus the area's x and y, so every touch
            // area must be an Entity and scale is ignored; AndEngine's ITouchArea converts the
            // point itself.
            if (area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
                    && area.onAreaTouched(pSceneTouchEvent, pSceneTouchEvent.getX() - ((Entity) area).getX(),
                            pSceneTouchEvent.getY() - ((Entity) area).getY())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        for (IUpdateHandler handler : mUpdateHandlers) {
            handler.onUpdate(pSecondsElapsed);
        }
        super.onUpdate(pSecondsElapsed);
        for (Entity child : mChildren) {
            child.onUpdate(pSecondsElapsed);
        }
    }
}
