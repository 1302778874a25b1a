package com.briratra.xdroid.entity;

import android.graphics.Canvas;

/**
 * Something the engine draws and updates. It draws only while visible; it updates either way.
 */
public abstract class Entity {
	private boolean mVisible = true;

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}

	public void onDraw(final Canvas pCanvas) {
		if (mVisible) {
			onManagedDraw(pCanvas);
		}
	}

	/**
	 * @param pSecondsElapsed seconds since the last update
	 */
	public void onUpdate(final float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	public void reset() {
		mVisible = true;
	}

	protected abstract void onManagedDraw(final Canvas pCanvas);

	protected abstract void onManagedUpdate(final float pSecondsElapsed);
}
