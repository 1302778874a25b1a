package com.briratra.game.moreapp.activity;

import java.util.Random;

public class Constants {
	public static final String SEPARATOR = ";";
	/**
	 * Extra data for Ad.
	 */
	public static final String KEY_AD = "ad";

	// Package prefixes of the publisher's own games
	public static final String[] PACKAGE_PREFIX = new String[] { "com.briratra.game", };

	private static final String[] APP_URLS = new String[] { "http://apps.example/?exclude=", };

	public static final Random random = new Random();

	/**
	 * Picks a random base URL; callers append the joined exclude list straight after it, so each
	 * entry must end ready to take it.
	 */
	public static final String getAppUrl() {
		return APP_URLS[random.nextInt(APP_URLS.length)];
	}
}
