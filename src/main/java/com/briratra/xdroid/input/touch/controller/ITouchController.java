/*
 * Describes a per-frame update handler that turns Android MotionEvents into TouchEvents. Its
 * behaviour is set by TouchOptions, and it passes the converted events to a registered callback.
 */
package com.briratra.xdroid.input.touch.controller;

import android.view.MotionEvent;

import com.briratra.xdroid.engine.handler.IUpdateHandler;
import com.briratra.xdroid.engine.options.TouchOptions;
import com.briratra.xdroid.input.touch.TouchEvent;

public interface ITouchController extends IUpdateHandler {
	public void applyTouchOptions(final TouchOptions pTouchOptions) ;
	public void setTouchEventCallback(final ITouchEventCallback pTouchEventCallback);	
	public boolean onHandleMotionEvent(MotionEvent motionEvent);
	
	public static interface ITouchEventCallback {
		/**
		 * Receives each converted event, and its boolean result reports whether the event was
		 * handled.
		 */
		public boolean onTouchEvent(final TouchEvent pSceneTouchEvent);
	}
	
}
