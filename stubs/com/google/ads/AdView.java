/* Stand-in for AdMob's banner view: loadAd answers as a network with no ad to give, on the main
 * thread after the call, to the listener set by then; stopLoading() drops a pending answer. */
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdView extends View implements Ad {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AdListener mListener;

    private final Runnable mAnswer = new Runnable() {
        @Override
        public void run() {
            Log.i("AdMob", "no fill");
            if (mListener != null) {
                mListener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.NO_FILL);
            }
        }
    };

    /**
     * This stub ignores adSize and adUnitId, while the real view uses them for the banner's size
     * and the ad unit it requests.
     */
    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    public void loadAd(AdRequest request) {
        mHandler.post(mAnswer);
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void stopLoading() {
        mHandler.removeCallbacks(mAnswer);
    }
}
