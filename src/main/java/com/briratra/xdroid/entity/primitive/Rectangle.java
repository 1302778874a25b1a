package com.briratra.xdroid.entity.primitive;

import android.graphics.Canvas;

import com.briratra.xdroid.collision.ShapeCollisionChecker;

/**
 * A filled rectangle in its paint's colour, which can test its bounds against another rectangle.
 */
public class Rectangle extends BaseRectangle {

	public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public boolean collidesWith(final BaseRectangle pOtherRectangle) {
		return ShapeCollisionChecker.checkCollision(this, pOtherRectangle);
	}

	@Override
	protected void onManagedDraw(final Canvas pCanvas) {
		pCanvas.save();
		super.onManagedDraw(pCanvas);
		pCanvas.drawRect(0, 0, mWidth, mHeight, mPaint);
		pCanvas.restore();
	}
}
