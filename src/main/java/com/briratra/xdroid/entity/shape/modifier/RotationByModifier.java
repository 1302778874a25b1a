package com.briratra.xdroid.entity.shape.modifier;

import com.briratra.xdroid.entity.shape.Shape;

/**
 * Turns a shape by an angle in degrees, evenly over the duration.
 */
public class RotationByModifier extends DurationShapeModifier {
	private final float mAngle;

	public RotationByModifier(final float pDuration, final float pAngle) {
		super(pDuration);
		mAngle = pAngle;
	}

	@Override
	protected void onManagedUpdate(final float pFrom, final float pTo, final Shape pShape) {
		pShape.setRotation(pShape.getRotation() + mAngle * (pTo - pFrom) / mDuration);
	}
}
