/* Stand-in for AndEngine's Engine (no registry serves AndEngine): no OpenGL, the scene graph is the
 * screen. It runs frames on the main looper, turns view touches into scene touches and hands
 * accelerometer events to the game. */
package org.anddev.andengine.engine;

import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.Sensor;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

public class Engine implements View.OnTouchListener, SensorEventListener {
    /**
     * Frames come at a fixed 30 per second here, where AndEngine's base Engine updates as often as
     * its update thread can loop.
     */
    private static final long FRAME_MILLIS = 1000 / 30;

    private final EngineOptions mEngineOptions;
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Scene mScene;
    private IAccelerometerListener mAccelerometerListener;
    private boolean mRunning;
    private long mLastFrameTime;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            onUpdate((now - mLastFrameTime) / 1000f);
            mLastFrameTime = now;
            mHandler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public Engine(EngineOptions pEngineOptions) {
        mEngineOptions = pEngineOptions;
    }

    public EngineOptions getEngineOptions() {
        return mEngineOptions;
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public FontManager getFontManager() {
        return mFontManager;
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(Scene pScene) {
        mScene = pScene;
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mLastFrameTime = SystemClock.uptimeMillis();
            mHandler.postDelayed(mFrame, FRAME_MILLIS);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mFrame);
    }

    private void onUpdate(float pSecondsElapsed) {
        for (IUpdateHandler handler : mUpdateHandlers) {
            handler.onUpdate(pSecondsElapsed);
        }
        if (mScene != null) {
            mScene.onUpdate(pSecondsElapsed);
        }
    }

    @Override
    public boolean onTouch(View pView, MotionEvent pMotionEvent) {
        if (mScene == null) {
            return false;
        }
        float scaleX = pView.getWidth() > 0 ? mEngineOptions.getCamera().getWidth() / pView.getWidth() : 1;
        float scaleY = pView.getHeight() > 0 ? mEngineOptions.getCamera().getHeight() / pView.getHeight() : 1;
        mScene.onSceneTouchEvent(new TouchEvent(pMotionEvent.getAction(),
                pMotionEvent.getX() * scaleX, pMotionEvent.getY() * scaleY));
        return true;
    }

    public void setAccelerometerListener(IAccelerometerListener pAccelerometerListener) {
        mAccelerometerListener = pAccelerometerListener;
    }

    @Override
    public void onSensorChanged(SensorEvent pEvent) {
        if (mAccelerometerListener != null) {
            mAccelerometerListener.onAccelerometerChanged(
                    new AccelerometerData(pEvent.values[0], pEvent.values[1], pEvent.values[2]));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor pSensor, int pAccuracy) {
    }
}
