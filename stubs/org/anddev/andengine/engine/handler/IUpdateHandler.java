/* Stand-in for AndEngine's IUpdateHandler: called once a frame. */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
    /**
     * AndEngine's IUpdateHandler also declares reset(); this one has only onUpdate.
     */
    void onUpdate(float pSecondsElapsed);
}
