/* Stand-in for AndEngine's ScaleModifier. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

public class ScaleModifier extends DurationEntityModifier {
    private final float mFromScale;
    private final float mToScale;

    public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
        super(pDuration);
        mFromScale = pFromScale;
        mToScale = pToScale;
    }

    @Override
    protected void onSetValue(Entity pEntity, float pPercentageDone) {
        pEntity.setScale(mFromScale + (mToScale - mFromScale) * pPercentageDone);
    }
}
