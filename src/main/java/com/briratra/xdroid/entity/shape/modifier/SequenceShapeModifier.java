/*
 * Runs its children in array order, and hands each one the seconds left unused within the same
 * tick.
 */
package com.briratra.xdroid.entity.shape.modifier;

import com.briratra.xdroid.entity.shape.Shape;

/**
 * Runs its modifiers one after another; time left over by one goes to the next.
 */
public class SequenceShapeModifier extends ShapeModifier {
	private final ShapeModifier[] mShapeModifiers;
	private int mCurrentIndex;

	public SequenceShapeModifier(final ShapeModifier... pShapeModifiers) {
		mShapeModifiers = pShapeModifiers;
	}

	@Override
	public boolean isFinished() {
		// An empty sequence counts as finished from the start.
		return mCurrentIndex == mShapeModifiers.length;
	}

	@Override
	public void reset() {
		mCurrentIndex = 0;
		for (ShapeModifier modifier : mShapeModifiers) {
			modifier.reset();
		}
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final Shape pShape) {
		float used = 0;
		// Example: with children of 1 s and 2 s and a 1.5 s tick, the first uses 1 s and finishes,
		// and the second gets 0.5 s.
		while (used < pSecondsElapsed && !isFinished()) {
			used += mShapeModifiers[mCurrentIndex].onUpdate(pSecondsElapsed - used, pShape);
			if (mShapeModifiers[mCurrentIndex].isFinished()) {
				mCurrentIndex++;
			}
		}
		// Seconds still unused once every child has finished go back to an enclosing modifier.
		return used;
	}
}
