/*
 * Draws a bitmap supplied by a DrawableManager as a rectangle entity. Each managed draw saves the
 * canvas, lets the rectangle base class draw, paints the manager's current bitmap at the local
 * origin with the inherited paint, and then restores the canvas.
 */
package com.briratra.xdroid.entity.sprite;

import android.graphics.Canvas;

import com.briratra.xdroid.entity.primitive.BaseRectangle;
import com.briratra.xdroid.graphics.DrawableManager;

public abstract class BaseSprite extends BaseRectangle   {
	protected final DrawableManager mDrawableManager;
	
	public BaseSprite(final float pX, final float pY, final float pWidth, final float pHeight, final DrawableManager drawableManager) {
		super(pX, pY, pWidth, pHeight);
		mDrawableManager = drawableManager;
	}	
	
	public DrawableManager getDrawableManager() {
		return mDrawableManager;
	}
	
	@Override
	public void reset() {
		super.reset();
	}
	
	@Override
	protected void onInitDraw(final Canvas pCanvas) {
		super.onInitDraw(pCanvas);
	}
	
	@Override
	protected void onManagedDraw(final Canvas pCanvas) {
		// Pairs with the restore below so that canvas state changed during this draw does not
		// carry over to later drawing.
		pCanvas.save();
		
		super.onManagedDraw(pCanvas);
		// The bitmap is placed at 0,0 in the canvas's current coordinates, so its position depends
		// on the canvas state at this point.
		pCanvas.drawBitmap(mDrawableManager.getBitmap(), 0.0f, 0.0f, mPaint);
		
		pCanvas.restore();
	}
	
	@Override
	protected void onApplyTransformations(Canvas pCanvas)
    {
		super.onApplyTransformations(pCanvas);
    }
}
