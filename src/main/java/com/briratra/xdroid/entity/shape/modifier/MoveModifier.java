/*
 * Places the shape on the straight line between two points, by the share of the duration elapsed
 * so far.
 */
package com.briratra.xdroid.entity.shape.modifier;

import com.briratra.xdroid.entity.shape.Shape;

/**
 * Moves a shape in a straight line from one point to another over the duration.
 */
public class MoveModifier extends DurationShapeModifier {
	private float mFromX;
	private float mToX;
	private float mFromY;
	private float mToY;

	public MoveModifier(final float pDuration, final float pFromX, final float pToX,
			final float pFromY, final float pToY) {
		super(pDuration);
		setValueA(pFromX, pToX);
		setValueB(pFromY, pToY);
	}

	/**
	 * Sets the x range, while setValueB sets the y range; a change made mid-run takes effect at
	 * the next update.
	 */
	public void setValueA(final float pFromX, final float pToX) {
		mFromX = pFromX;
		mToX = pToX;
	}

	public void setValueB(final float pFromY, final float pToY) {
		mFromY = pFromY;
		mToY = pToY;
	}

	@Override
	protected void onManagedUpdate(final float pFrom, final float pTo, final Shape pShape) {
		// Uses the absolute time pTo, not the step, so the position cannot drift. With duration 2
		// and x from 0 to 100, pTo 0.5 gives 25 and pTo 2 gives exactly 100.
		final float percent = pTo / mDuration;
		pShape.setPosition(mFromX + (mToX - mFromX) * percent, mFromY + (mToY - mFromY) * percent);
	}
}
