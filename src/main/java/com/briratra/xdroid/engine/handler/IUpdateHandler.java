package com.briratra.xdroid.engine.handler;

/**
 * Called once a tick with the seconds since the last tick.
 */
public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
