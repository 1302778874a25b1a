package com.briratra.game.moreapp.activity;

import android.content.Context;
import android.content.Intent;

import com.briratra.game.moreapp.Ad;

/**
 * Helper for start MoreActivity
 */
public class MoreHelper {
	/**
	 * Show more games
	 * 
	 * @param context
	 * @param ad
	 */
	public static void showMoreGames(Context context, Ad ad) {
		// The ad is stored as a Serializable extra and must serialize; a null ad just makes
		// MoreActivity skip its ad view.
		Intent intent = new Intent(context, MoreActivity.class);
		intent.putExtra(Constants.KEY_AD, ad);
		context.startActivity(intent);
	}
}
