/*
 * Accepts a package name only when the package manager throws NameNotFoundException for it, so
 * filtering a list of names keeps just the apps not installed on this device.
 */
package com.briratra.game.moreapp;

import android.content.Context;
import android.content.pm.PackageManager;

public class ExcludeInstalledFilter implements Filter<String> {
	private Context context = null;

	public ExcludeInstalledFilter(Context ctx) {
		this.context = ctx;
	}

	@Override
	public boolean accept(String packageName) {
		boolean isInstalled = false;
		PackageManager pm = this.context.getPackageManager();
		try {
			pm.getPackageInfo(packageName, 0);
			isInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			isInstalled = false;
		}

		return !isInstalled;
	}

}
