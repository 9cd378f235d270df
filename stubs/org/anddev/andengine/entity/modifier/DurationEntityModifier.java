/* Stand-in for AndEngine's DurationEntityModifier: a change spread linearly over its seconds. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

public abstract class DurationEntityModifier implements IEntityModifier {
    private final float mDuration;
    private float mSecondsElapsed;

    protected DurationEntityModifier(float pDuration) {
        mDuration = pDuration;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, Entity pEntity) {
        float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
        mSecondsElapsed += used;
        onSetValue(pEntity, isFinished() ? 1 : mSecondsElapsed / mDuration);
        return used;
    }

    @Override
    public boolean isFinished() {
        return mSecondsElapsed >= mDuration;
    }

    protected abstract void onSetValue(Entity pEntity, float pPercentageDone);
}
