/* Stand-in for AndEngine's IEntityModifier. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

public interface IEntityModifier {
    /** Returns the seconds it used, less than given once it has finished. */
    float onUpdate(float pSecondsElapsed, Entity pEntity);

    boolean isFinished();
}
