/*
 * Banner listener for the MobFox view. A successful load puts the view into the container. If no
 * ad is found or the load fails, the listener marks the view stopped and starts an AdMob banner,
 * with its own listener, in the same container.
 */
package ru.minoza.games.puzzle15.admob;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.mobfox.sdk.BannerListener;
import com.mobfox.sdk.RequestException;

public class MobFoxListener implements BannerListener {

	private ViewGroup container;
	private Activity mActivity;
	private MobFoxViewWrapper mView;
	
	public MobFoxListener(ViewGroup container, Activity pActivity, MobFoxViewWrapper pView) {
		super();
		this.container = container;
		this.mActivity = pActivity;
		this.mView = pView;
	}
	
	@Override
	public void noAdFound() {
		loadAdmob();
	}
	
	@Override
	public void bannerLoadFailed(RequestException e) {
		loadAdmob();
	}

	@Override
	public void bannerLoadSucceeded() {
		// Once a fallback has stopped the wrapper, a late MobFox success no longer takes the
		// container back.
		if (!mView.isStopped()) {
			container.removeAllViews();
			container.addView(mView);
		}
	}
	
	// Falls back to an AdMob banner once MobFox has no ad to show.
	private void loadAdmob() {
		mView.setStopped(true);
		
		AdView adView = new AdView(mActivity, AdSize.BANNER, "YOUR_ADMOB_AD_UNIT_ID");

		AdRequest request = new AdRequest();
		adView.loadAd(request);
		adView.setAdListener(new AdMobListener(container, mActivity));
	}
}
