/*
 * Fills an activity's ad_area view with AdSense ads, or hides that view when Global.isFullVersion
 * is set. Callers go through the static initAdArea or the shared INSTANCE. The ad spec is built
 * once, on the first visible show, and every later call reuses it.
 */
package com.briratra.game.penguin.util;

import android.app.Activity;
import android.view.View;

import com.briratra.game.moreapp.Ad;
import com.briratra.game.penguin.R;
import com.google.ads.AdSenseSpec;
import com.google.ads.GoogleAdView;

import java.util.Random;

public class AdController implements Ad {
	private static final long serialVersionUID = 1L;
	/**
	 * One keyword is picked at random for the spec; with a single entry the pick is always index
	 * 0.
	 */
	private static final String[] KEYWORDS = { "sport" };

	// (AdSense 提供的 Publisher ID)
	public static final String CLIENT_ID = "ca-mb-app-pub-0000000000000000";

	// (提供 AdSense 频道 id 号.如果不细分频道是空串就好了)
	public static final String CHANNEL_ID = "0000000000";

	// (使用这个 AdView 的应用程序名字)
	public static final String APP_NAME = "Penguin Throw";

	// (做 AdSense money-making 计划的公司名字)
	public static final String COMPANY_NAME = "SAMPLE STUDIO";

	private static Random _randomSrc = new Random();

	public static final AdController INSTANCE = new AdController();

	/**
	 * Built lazily and then kept, so the keyword and expand direction chosen on the first visible
	 * show stay fixed even if a later call passes another orientation.
	 */
	private AdSenseSpec mAdSenseSpec = null;

	public static void initAdArea(Activity pActivity, boolean pIsPortrait) {
		INSTANCE.show(pActivity, pIsPortrait);
	}

	public void show(Activity pActivity, boolean pIsPortrait) {
		GoogleAdView ad_area = (GoogleAdView) pActivity
				.findViewById(R.id.ad_area);
		show(pActivity, ad_area, pIsPortrait);
	}

	@Override
	public void show(Activity pActivity, GoogleAdView pGoogleAdView,
			boolean pIsPortrait) {
		// A layout without ad_area makes findViewById return null, and then the call does nothing.
		if (pGoogleAdView != null) {
			if (Global.isFullVersion) {
				pGoogleAdView.setVisibility(View.GONE);
			} else {
				pGoogleAdView.setVisibility(View.VISIBLE);

				if (mAdSenseSpec == null) {
					mAdSenseSpec = new AdSenseSpec(CLIENT_ID)
							.setCompanyName(COMPANY_NAME)
							.setAppName(APP_NAME)
							.setAdType(AdSenseSpec.AdType.TEXT_IMAGE)
							.setKeywords(
									KEYWORDS[_randomSrc.nextInt(KEYWORDS.length)])
							.setChannel(CHANNEL_ID)
							.setExpandDirection(
									pIsPortrait ? AdSenseSpec.ExpandDirection.TOP
											: AdSenseSpec.ExpandDirection.BOTTOM);
				}

				mAdSenseSpec.setAdTestEnabled(false);
				pGoogleAdView.setAutoRefreshSeconds(180);
				pGoogleAdView.showAds(mAdSenseSpec);
			}
		}
	}
}
