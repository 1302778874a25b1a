package com.briratra.xdroid.engine.options;

/**
 * Whether touches wait for the engine's next update, so that they reach the scene on the thread
 * that updates it, or go to it at once.
 */
public class TouchOptions {
	private boolean mRunOnUpdateThread = true;

	public boolean isRunOnUpdateThread() {
		return mRunOnUpdateThread;
	}

	public TouchOptions setRunOnUpdateThread(final boolean pRunOnUpdateThread) {
		mRunOnUpdateThread = pRunOnUpdateThread;
		return this;
	}
}
