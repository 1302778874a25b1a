package com.briratra.xdroid.entity.primitive;

import com.briratra.xdroid.entity.shape.Shape;

/**
 * A shape with a width and a height; its bounds run from its position to position plus size.
 */
public class BaseRectangle extends Shape {
	protected float mWidth;
	protected float mHeight;

	public BaseRectangle(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public boolean contains(final float pX, final float pY) {
		return pX >= mX && pX <= mX + mWidth && pY >= mY && pY <= mY + mHeight;
	}
}
