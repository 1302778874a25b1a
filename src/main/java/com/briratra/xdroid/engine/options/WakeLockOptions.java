package com.briratra.xdroid.engine.options;

/**
 * How the screen is kept awake while the game runs: FULL keeps it on.
 */
public enum WakeLockOptions {
	FULL
}
