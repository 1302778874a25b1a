/*
 * Adds up the seconds of each tick and fires the callback whenever the total reaches the period.
 */
package com.briratra.xdroid.engine.handler.timer;

import com.briratra.xdroid.engine.handler.IUpdateHandler;

/**
 * Calls its callback once the given update time has passed; with auto reset it does so every
 * period. reset() starts the count again.
 */
public class TimerHandler implements IUpdateHandler {
	private final float mTimerSeconds;
	private final boolean mAutoReset;
	private final ITimerCallback mTimerCallback;

	private float mSecondsPassed;
	private boolean mCallbackTriggered;

	public TimerHandler(final float pTimerSeconds, final ITimerCallback pTimerCallback) {
		this(pTimerSeconds, false, pTimerCallback);
	}

	public TimerHandler(final float pTimerSeconds, final boolean pAutoReset, final ITimerCallback pTimerCallback) {
		mTimerSeconds = pTimerSeconds;
		mAutoReset = pAutoReset;
		mTimerCallback = pTimerCallback;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		// Once a one-shot timer has fired, it ignores ticks until reset() is called.
		if (mCallbackTriggered) {
			return;
		}
		mSecondsPassed += pSecondsElapsed;
		// One long tick can cover several periods. With auto reset, a 2.5 s tick on a 1 s timer
		// fires twice and keeps 0.5 s; without auto reset, the flag ends the loop after one call.
		while (mSecondsPassed >= mTimerSeconds && !mCallbackTriggered) {
			if (mAutoReset) {
				mSecondsPassed -= mTimerSeconds;
			} else {
				mCallbackTriggered = true;
			}
			// State is updated before the callback, so a reset() made from inside it takes effect
			// and counting starts again from zero.
			mTimerCallback.onTimePassed(this);
		}
	}

	@Override
	public void reset() {
		mCallbackTriggered = false;
		mSecondsPassed = 0;
	}
}
