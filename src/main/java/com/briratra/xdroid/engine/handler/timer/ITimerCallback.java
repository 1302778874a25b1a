/*
 * The fired TimerHandler is passed in, so the callback can reset it.
 */
package com.briratra.xdroid.engine.handler.timer;

public interface ITimerCallback {
	public void onTimePassed(final TimerHandler pTimerHandler);
}
