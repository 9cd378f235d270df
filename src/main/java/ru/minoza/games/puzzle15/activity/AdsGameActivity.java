/*
 * Base game activity that inflates the game layout, sizes the banner container and starts a MobFox
 * banner whose listener may later hand that container to AdMob. Pause and resume reach MobFox only
 * while the view has not been stopped by that fallback.
 */
package ru.minoza.games.puzzle15.activity;

import android.view.Display;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

import ru.minoza.games.puzzle15.R;
import ru.minoza.games.puzzle15.admob.MobFoxListener;
import ru.minoza.games.puzzle15.admob.MobFoxViewWrapper;
import ru.minoza.games.puzzle15.service.SystemFunctions;

public abstract class AdsGameActivity extends LayoutGameActivity {
	private MobFoxViewWrapper mobfoxView;
		
	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.gameRenderSurfaceView;
	}
			
	protected int getLayoutID() {
		return R.layout.game;
	}
		
	@Override
	protected void onSetContentView() {
		super.setContentView(this.getLayoutID());
		LinearLayout layout = (LinearLayout) findViewById(R.id.mainAdView);
		Display display = getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth();
		// The banner height is one sixth of the screen width, so a 480 px wide screen gets an 80
		// px strip across the full width.
		layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, width / 6));
		SystemFunctions.setGraphics(getWindow());
		mobfoxView = new MobFoxViewWrapper(this, "YOUR_MOBFOX_PUBLISHER_ID", false, true);
		mobfoxView.setBannerListener(new MobFoxListener(layout, this, mobfoxView));
		this.mRenderSurfaceView = (RenderSurfaceView) this.findViewById(this.getRenderSurfaceViewID());
		this.mRenderSurfaceView.setEGLConfigChooser(false);
		this.mRenderSurfaceView.setRenderer(this.mEngine);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// mobfoxView is only assigned in onSetContentView, so this relies on that having run
		// before the first pause.
		if (!mobfoxView.isStopped()) {
			mobfoxView.pause();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (!mobfoxView.isStopped()) {
			mobfoxView.resume();
		}		
	}
}
