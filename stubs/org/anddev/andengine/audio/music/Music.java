/* Stand-in for AndEngine's Music: there is no audio output, so play() logs the sound it plays. */
package org.anddev.andengine.audio.music;

import android.util.Log;

public class Music {
    private final String mAssetPath;

    Music(String pAssetPath) {
        mAssetPath = pAssetPath;
    }

    public void play() {
        Log.i("AndEngine", "Music: playing " + mAssetPath);
    }
}
