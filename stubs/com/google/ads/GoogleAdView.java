/*
 * Stand-in for the ad service's view, which can't be had here: it takes the calls the game
 * makes and shows no ads.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GoogleAdView extends View {
	private int mAutoRefreshSeconds;
	private AdSenseSpec mAdSenseSpec;

	public GoogleAdView(Context context) {
		super(context);
	}

	public GoogleAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAutoRefreshSeconds(int seconds) {
		mAutoRefreshSeconds = seconds;
	}

	/** Keeps the spec; no ad is fetched or drawn. */
	public void showAds(AdSenseSpec spec) {
		mAdSenseSpec = spec;
	}
}
