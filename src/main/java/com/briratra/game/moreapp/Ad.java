package com.briratra.game.moreapp;

import android.app.Activity;

import com.google.ads.GoogleAdView;

import java.io.Serializable;

/**
 * Extends Serializable so an ad can be passed to MoreActivity as an Intent extra.
 */
public interface Ad extends Serializable {
	/**
	 * Show advertisement on the specified Google Ad View.
	 * 
	 * @param ctx
	 * @param view
	 * @param isOnline
	 */
	void show(Activity ctx, GoogleAdView view, boolean isOnline);

}
