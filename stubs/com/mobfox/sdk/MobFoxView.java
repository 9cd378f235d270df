/* Stand-in for MobFox's banner view (no registry serves the SDK and there is no ad server): it asks
 * for a banner once, when created, and answers as a network with no ad to give, on the main thread
 * after the call. pause() holds a pending answer and resume() lets it go. */
package com.mobfox.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class MobFoxView extends View {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BannerListener mListener;
    private boolean mAnswerPending;

    private final Runnable mAnswer = new Runnable() {
        @Override
        public void run() {
            mAnswerPending = false;
            Log.i("MobFox", "no ad found");
            if (mListener != null) {
                mListener.noAdFound();
            }
        }
    };

    public MobFoxView(Context context, String publisherId, boolean includeLocation, boolean animation) {
        this(context, publisherId, Mode.LIVE, includeLocation, animation);
    }

    /**
     * This stub ignores publisherId, mode and both flags, while the real view uses them when it
     * requests a banner.
     */
    public MobFoxView(Context context, String publisherId, Mode mode, boolean includeLocation, boolean animation) {
        super(context);
        requestBanner();
    }

    public MobFoxView(Context context, AttributeSet attributes) {
        super(context, attributes);
        requestBanner();
    }

    private void requestBanner() {
        mAnswerPending = true;
        mHandler.post(mAnswer);
    }

    public void setBannerListener(BannerListener listener) {
        mListener = listener;
    }

    public void pause() {
        mHandler.removeCallbacks(mAnswer);
    }

    public void resume() {
        if (mAnswerPending) {
            mHandler.removeCallbacks(mAnswer);
            mHandler.post(mAnswer);
        }
    }
}
