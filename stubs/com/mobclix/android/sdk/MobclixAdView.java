/* Stand-in for Mobclix's banner view: it asks for a banner when created and answers as a network
 * with no ad to give, on the main thread after the call, to the listeners added by then. */
package com.mobclix.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MobclixAdView extends View {
    private static final int NO_AD = -503;

    private final List<MobclixAdViewListener> mListeners = new ArrayList<MobclixAdViewListener>();

    protected MobclixAdView(Context context) {
        super(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i("Mobclix", "no ad to load");
                for (MobclixAdViewListener listener : mListeners) {
                    listener.onFailedLoad(MobclixAdView.this, NO_AD);
                }
            }
        });
    }

    public void addMobclixAdViewListener(MobclixAdViewListener listener) {
        mListeners.add(listener);
    }
}
