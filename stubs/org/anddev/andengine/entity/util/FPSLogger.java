/* Stand-in for AndEngine's FPSLogger: logs the frame rate every few seconds. */
package org.anddev.andengine.entity.util;

import android.util.Log;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {
    private static final float INTERVAL_SECONDS = 5;
    private float mSecondsElapsed;
    private int mFrames;

    @Override
    public void onUpdate(float pSecondsElapsed) {
        mSecondsElapsed += pSecondsElapsed;
        mFrames++;
        if (mSecondsElapsed >= INTERVAL_SECONDS) {
            Log.d("AndEngine", "FPS: " + mFrames / mSecondsElapsed);
            mSecondsElapsed = 0;
            mFrames = 0;
        }
    }
}
