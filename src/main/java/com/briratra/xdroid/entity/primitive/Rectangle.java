package com.briratra.xdroid.entity.primitive;

import com.briratra.xdroid.collision.ShapeCollisionChecker;

/**
 * A rectangle that can test its bounds against another rectangle.
 */
public class Rectangle extends BaseRectangle {

	public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public boolean collidesWith(final BaseRectangle pOtherRectangle) {
		return ShapeCollisionChecker.checkCollision(this, pOtherRectangle);
	}
}
