package com.briratra.xdroid.entity.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.briratra.xdroid.entity.Entity;
import com.briratra.xdroid.entity.shape.modifier.ShapeModifier;
import com.briratra.xdroid.input.touch.TouchEvent;

import java.util.ArrayList;

/**
 * An entity with a position, a velocity, a vertical acceleration and a rotation about its
 * rotation centre. Each update runs the modifiers, then adds acceleration to velocity and velocity
 * to position.
 */
public abstract class Shape extends Entity {
	protected float mX;
	protected float mY;
	protected float mVelocityX;
	protected float mVelocityY;
	protected float mAccelerationY;
	protected float mRotation;
	protected float mRotationCenterX;
	protected float mRotationCenterY;
	protected final Paint mPaint = new Paint();

	private final ArrayList<ShapeModifier> mShapeModifiers = new ArrayList<ShapeModifier>();

	public Shape(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
		onPositionChanged();
	}

	/**
	 * Called after every change of position.
	 */
	protected void onPositionChanged() {
	}

	public float getVelocityX() {
		return mVelocityX;
	}

	public float getVelocityY() {
		return mVelocityY;
	}

	public void setVelocity(final float pVelocity) {
		setVelocity(pVelocity, pVelocity);
	}

	public void setVelocity(final float pVelocityX, final float pVelocityY) {
		mVelocityX = pVelocityX;
		mVelocityY = pVelocityY;
	}

	public void setVelocityX(final float pVelocityX) {
		mVelocityX = pVelocityX;
	}

	public void setVelocityY(final float pVelocityY) {
		mVelocityY = pVelocityY;
	}

	public void setAccelerationY(final float pAccelerationY) {
		mAccelerationY = pAccelerationY;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		mRotationCenterX = pRotationCenterX;
		mRotationCenterY = pRotationCenterY;
	}

	public void addShapeModifier(final ShapeModifier pShapeModifier) {
		mShapeModifiers.add(pShapeModifier);
	}

	/**
	 * A registered touch area gets the down events inside it, in scene and local coordinates.
	 *
	 * @return whether the touch was handled; false unless overridden
	 */
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		return false;
	}

	/**
	 * Hook before the transformations are applied; the canvas needs no state set here.
	 */
	protected void onInitDraw(final Canvas pCanvas) {
	}

	/**
	 * Translates to the position, then rotates about the rotation centre. The canvas is not
	 * saved, so callers that draw more than the shape save and restore around it.
	 */
	protected void onApplyTransformations(final Canvas pCanvas) {
		pCanvas.translate(mX, mY);
		if (mRotation != 0) {
			pCanvas.rotate(mRotation, mRotationCenterX, mRotationCenterY);
		}
	}

	@Override
	protected void onManagedDraw(final Canvas pCanvas) {
		onInitDraw(pCanvas);
		onApplyTransformations(pCanvas);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (int i = 0; i < mShapeModifiers.size(); i++) {
			final ShapeModifier modifier = mShapeModifiers.get(i);
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished() && modifier.isRemoveWhenFinished()) {
				mShapeModifiers.remove(i--);
			}
		}
		mVelocityY += mAccelerationY * pSecondsElapsed;
		if (mVelocityX != 0 || mVelocityY != 0) {
			setPosition(mX + mVelocityX * pSecondsElapsed, mY + mVelocityY * pSecondsElapsed);
		}
	}
}
