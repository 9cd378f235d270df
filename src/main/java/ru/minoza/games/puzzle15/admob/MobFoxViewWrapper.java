/*
 * MobFox view with an added stopped flag. The listener sets the flag on fallback, and both the
 * activity and the listener read it to skip pausing, resuming or showing this view. The
 * constructors only pass their arguments to MobFoxView.
 */
package ru.minoza.games.puzzle15.admob;

import android.content.Context;
import android.util.AttributeSet;

import com.mobfox.sdk.MobFoxView;
import com.mobfox.sdk.Mode;

public class MobFoxViewWrapper extends MobFoxView {
	private boolean mStopped;
	
	public MobFoxViewWrapper(Context context, String publisherId,
			boolean includeLocation, boolean animation) {
		super(context, publisherId, includeLocation, animation);
	}
	

	public MobFoxViewWrapper(Context context, String publisherId,
			Mode mode, boolean includeLocation, boolean animation) {
		super(context, publisherId, mode, includeLocation, animation);
	}


	public MobFoxViewWrapper(Context context, AttributeSet attributes) {
		super(context, attributes);
	}
	
	public boolean isStopped() {
		return mStopped;
	}
	
	public void setStopped(boolean pStopped) {
		mStopped = pStopped;
	}
	

}
