package com.briratra.xdroid.input.touch.controller;

import android.view.MotionEvent;

import com.briratra.xdroid.engine.GameDrawThread;
import com.briratra.xdroid.engine.options.TouchOptions;
import com.briratra.xdroid.input.touch.TouchEvent;

import java.util.ArrayList;

/**
 * Turns the game view's MotionEvents into TouchEvents in scene coordinates (screen pixels divided
 * by the screen ratios). They wait for the next update, so the scene gets them on the thread that
 * updates it.
 */
public class TouchController implements ITouchController {
	private final ArrayList<TouchEvent> mPendingEvents = new ArrayList<TouchEvent>();
	private ITouchEventCallback mTouchEventCallback;

	@Override
	public void applyTouchOptions(final TouchOptions pTouchOptions) {
		// TouchOptions holds no setting to apply.
	}

	@Override
	public void setTouchEventCallback(final ITouchEventCallback pTouchEventCallback) {
		mTouchEventCallback = pTouchEventCallback;
	}

	@Override
	public boolean onHandleMotionEvent(final MotionEvent pMotionEvent) {
		final TouchEvent touchEvent = new TouchEvent(pMotionEvent.getAction(),
				pMotionEvent.getX() / GameDrawThread.GAME_SCREEN_RATIO_X,
				pMotionEvent.getY() / GameDrawThread.GAME_SCREEN_RATIO_Y);
		synchronized (mPendingEvents) {
			mPendingEvents.add(touchEvent);
		}
		return true;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		final ArrayList<TouchEvent> events;
		synchronized (mPendingEvents) {
			events = new ArrayList<TouchEvent>(mPendingEvents);
			mPendingEvents.clear();
		}
		for (TouchEvent event : events) {
			mTouchEventCallback.onTouchEvent(event);
		}
	}

	@Override
	public void reset() {
		synchronized (mPendingEvents) {
			mPendingEvents.clear();
		}
	}
}
