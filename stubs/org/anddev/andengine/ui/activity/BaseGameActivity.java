/* Stand-in for AndEngine's BaseGameActivity: the life cycle that loads the engine, the resources
 * and the scene, and starts and stops the engine with the activity. */
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

public abstract class BaseGameActivity extends Activity {
    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;
    private boolean mGameLoaded;

    public abstract Engine onLoadEngine();

    public abstract void onLoadResources();

    public abstract Scene onLoadScene();

    public abstract void onLoadComplete();

    protected abstract void onSetContentView();

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        mEngine = onLoadEngine();
        applyEngineOptions(mEngine.getEngineOptions());
        onSetContentView();
    }

    private void applyEngineOptions(EngineOptions pEngineOptions) {
        if (pEngineOptions.isFullscreen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Only portrait is applied; AndEngine's version also sets landscape orientation for
        // LANDSCAPE.
        if (pEngineOptions.getScreenOrientation() == EngineOptions.ScreenOrientation.PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mGameLoaded) {
            onLoadResources();
            mEngine.setScene(onLoadScene());
            onLoadComplete();
            mGameLoaded = true;
        }
        onGameResumed();
        mEngine.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // AndEngine's version also pauses the render surface view here; this stub only stops the
        // engine.
        mEngine.stop();
        onGamePaused();
    }

    public void onGameResumed() {
    }

    public void onGamePaused() {
    }

    public Engine getEngine() {
        return mEngine;
    }

    protected boolean enableAccelerometerSensor(IAccelerometerListener pAccelerometerListener) {
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            return false;
        }
        mEngine.setAccelerometerListener(pAccelerometerListener);
        return sensorManager.registerListener(mEngine, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }
}
