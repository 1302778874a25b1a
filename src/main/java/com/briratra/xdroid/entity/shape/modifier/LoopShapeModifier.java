/*
 * Restarts its modifier whenever it finishes within a tick and hands it the remaining seconds. It
 * claims the whole tick, so an enclosing sequence never moves past it.
 */
package com.briratra.xdroid.entity.shape.modifier;

import com.briratra.xdroid.entity.shape.Shape;

/**
 * Runs its modifier again each time it finishes, for ever.
 */
public class LoopShapeModifier extends ShapeModifier {
	private final ShapeModifier mShapeModifier;

	public LoopShapeModifier(final ShapeModifier pShapeModifier) {
		mShapeModifier = pShapeModifier;
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public void reset() {
		mShapeModifier.reset();
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final Shape pShape) {
		float used = 0;
		while (used < pSecondsElapsed) {
			final float step = mShapeModifier.onUpdate(pSecondsElapsed - used, pShape);
			if (!mShapeModifier.isFinished()) {
				break;
			}
			mShapeModifier.reset();
			// Without this, a finished modifier that used no time would restart for ever within
			// one tick.
			if (step == 0) {
				break;
			}
			used += step;
		}
		return pSecondsElapsed;
	}
}
