package com.briratra.xdroid.entity.shape.modifier;

import com.briratra.xdroid.entity.shape.Shape;

/**
 * A modifier that runs for a fixed number of seconds.
 */
public abstract class DurationShapeModifier extends ShapeModifier {
	protected final float mDuration;
	private float mSecondsElapsed;

	public DurationShapeModifier(final float pDuration) {
		mDuration = pDuration;
	}

	@Override
	public boolean isFinished() {
		return mSecondsElapsed >= mDuration;
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final Shape pShape) {
		final float from = mSecondsElapsed;
		final float used = Math.min(pSecondsElapsed, mDuration - from);
		if (used <= 0) {
			return 0;
		}
		mSecondsElapsed = (used == mDuration - from) ? mDuration : from + used;
		onManagedUpdate(from, mSecondsElapsed, pShape);
		return used;
	}

	/**
	 * Applies the change from second pFrom to second pTo of the duration.
	 */
	protected abstract void onManagedUpdate(final float pFrom, final float pTo, final Shape pShape);
}
