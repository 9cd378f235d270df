/* Stand-in for Mobclix's banner listener (no registry serves the SDK and there is no ad server). */
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
    void onSuccessfulLoad(MobclixAdView view);

    void onFailedLoad(MobclixAdView view, int errorCode);

    void onAdClick(MobclixAdView view);

    boolean onOpenAllocationLoad(MobclixAdView view, int openAllocationCode);

    void onCustomAdTouchThrough(MobclixAdView view, String string);

    String keywords();

    String query();
}
