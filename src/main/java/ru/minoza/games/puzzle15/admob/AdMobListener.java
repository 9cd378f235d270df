/*
 * Listener for the AdMob banner that shows each received ad in the shared container and, when
 * AdMob fails, switches to a Mobclix banner. The mMobclixTurnedOn flag is the only shared state.
 * Once it is set, later AdMob ads are ignored, and the container is refilled only when the nested
 * Mobclix listener reports a successful load.
 */
package ru.minoza.games.puzzle15.admob;

import android.content.Context;
import android.view.ViewGroup;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

public class AdMobListener implements AdListener {
	private ViewGroup container;
	private MobclixMMABannerXLAdView mMobclix;
	private Context mContext;
	private boolean mMobclixTurnedOn;
	
	public AdMobListener(ViewGroup pContainer, Context pContext) {
		mMobclixTurnedOn = false;
		container = pContainer;
		mContext = pContext;
	}
	
	public void turnMobclix(AdView adMob) {
		mMobclixTurnedOn = true;
		// AdMob stops loading here, and the new Mobclix view is not added to the container until
		// onSuccessfulLoad.
		adMob.stopLoading();
		mMobclix = new MobclixMMABannerXLAdView(mContext);
		mMobclix.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mMobclix.addMobclixAdViewListener(new MobclixListener());	
	}

	@Override
	public void onDismissScreen(Ad ad) {
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		// Assumes the failing ad is an AdView; any other Ad type throws ClassCastException.
		turnMobclix((AdView) ad);		
	}

	@Override
	public void onLeaveApplication(Ad ad) {
	}

	@Override
	public void onPresentScreen(Ad ad) {
	}

	@Override
	public void onReceiveAd(final Ad ad) {
		if (!mMobclixTurnedOn) {
			// Clearing first keeps a single banner in the container, replacing whatever MobFox or
			// an earlier ad put there.
			container.removeAllViews();
			container.addView((AdView) ad);
		}
	}
	
	private class MobclixListener implements MobclixAdViewListener {

		@Override
		public void onCustomAdTouchThrough(MobclixAdView mobclixAdView, String s) {
		}

		@Override
		public void onFailedLoad(MobclixAdView mobclixAdView, int i) {
		}

		@Override
		public void onSuccessfulLoad(MobclixAdView mobclixAdView) {
			container.removeAllViews();
			container.addView(mMobclix);
		}

		@Override
		public String keywords() {
			return null;
		}

		@Override
		public String query() {
			return null;
		}

		@Override
		public void onAdClick(MobclixAdView mobclixAdView) {
		}

		@Override
		public boolean onOpenAllocationLoad(MobclixAdView mobclixAdView, int i) {
			return false;
		}
		
	}
}
