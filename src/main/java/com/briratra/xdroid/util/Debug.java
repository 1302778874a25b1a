package com.briratra.xdroid.util;

import android.util.Log;

/**
 * Engine log, under one tag.
 */
public class Debug {
	private static final String TAG = "xdroid";

	public static void e(final String pMessage) {
		Log.e(TAG, pMessage);
	}
}
