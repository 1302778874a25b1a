package com.briratra.xdroid.entity.shape.modifier;

import com.briratra.xdroid.entity.shape.Shape;

/**
 * Changes a shape over time. A finished modifier is dropped from its shape unless
 * setRemoveWhenFinished(false) keeps it; start() runs a finished one again.
 */
public abstract class ShapeModifier {
	private boolean mRemoveWhenFinished = true;

	public boolean isRemoveWhenFinished() {
		return mRemoveWhenFinished;
	}

	public void setRemoveWhenFinished(final boolean pRemoveWhenFinished) {
		mRemoveWhenFinished = pRemoveWhenFinished;
	}

	/**
	 * Starts the modifier again if it has finished; a running one goes on undisturbed.
	 */
	public void start() {
		if (isFinished()) {
			reset();
		}
	}

	public abstract boolean isFinished();

	public abstract void reset();

	/**
	 * @return the seconds of pSecondsElapsed this modifier used; the rest is left to the next
	 */
	public abstract float onUpdate(final float pSecondsElapsed, final Shape pShape);
}
