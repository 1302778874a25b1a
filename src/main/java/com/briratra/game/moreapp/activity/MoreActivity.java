package com.briratra.game.moreapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.briratra.game.moreapp.Ad;
import com.briratra.recommend.StringUtil;
import com.google.ads.GoogleAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows more games in a web view, excluding the installed ones.
 */
public class MoreActivity extends Activity {
	private Ad ad = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extract the ad to show
		Intent intent = this.getIntent();
		if (intent != null) {
			// The extra may be absent, leaving ad null and skipping the ad view; a non-Ad extra
			// fails the cast.
			this.ad = (Ad) intent.getSerializableExtra(Constants.KEY_AD);
		}

		// Add layout
		LinearLayout linearLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		linearLayout.setLayoutParams(lp);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		this.addContentView(linearLayout, lp);

		// Add ad
		if (this.ad != null) {
			GoogleAdView adView = new GoogleAdView(this);
			android.view.ViewGroup.LayoutParams lp2 = new android.view.ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			linearLayout.addView(adView, lp2);
			// isOnline is always false from this screen.
			this.ad.show(this, adView, false);
		}

		// Add webview
		WebView webView = new WebView(this);
		// Joined without URL encoding, e.g. two matching packages give
		// "...?exclude=com.briratra.game.a;com.briratra.game.b"; none gives an empty value.
		String excludes = getInstalledDroidHenList();
		webView.loadUrl(Constants.getAppUrl() + excludes);
		android.view.ViewGroup.LayoutParams lp2 = new android.view.ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// Added after the ad view in a vertical layout, so the ad sits above and the page takes
		// the rest.
		linearLayout.addView(webView, lp2);
	}

	/**
	 * @return installed packages matching PACKAGE_PREFIX, joined by SEPARATOR
	 */
	private String getInstalledDroidHenList() {
		PackageManager pm = this.getPackageManager();
		List<PackageInfo> infoList = pm.getInstalledPackages(0);
		// 10 is only the initial capacity; the list grows as needed.
		List<String> droidHenPackage = new ArrayList<String>(10);
		for (int i = 0; i < infoList.size(); i++) {
			PackageInfo pInfo = infoList.get(i);
			if (isDroidHen(pInfo.packageName)) {
				droidHenPackage.add(pInfo.packageName);
			}
		}
		return StringUtil.joinString(Constants.SEPARATOR, droidHenPackage);
	}

	/**
	 * @param packageName
	 * @return true if the package starts with one of PACKAGE_PREFIX
	 */
	private boolean isDroidHen(String packageName) {
		boolean isDroidHen = false;
		for (int i = 0; i < Constants.PACKAGE_PREFIX.length; i++) {
			// Plain prefix match, so a name like "com.briratra.games" also counts.
			if (packageName.startsWith(Constants.PACKAGE_PREFIX[i])) {
				isDroidHen = true;
				break;
			}
		}
		return isDroidHen;
	}
}
