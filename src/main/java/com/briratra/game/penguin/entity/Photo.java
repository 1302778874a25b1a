/*
 * Shows an animated snapshot frame with a "NEW TOP" label and the reached height. takePhoto
 * centers it, writes the height with three decimals and tilts the frame and both texts by the same
 * random angle. The texts follow the frame through onPositionChanged and are updated and drawn
 * right after the sprite itself.
 */
package com.briratra.game.penguin.entity;

import android.graphics.Canvas;

import com.briratra.game.penguin.util.Global;
import com.briratra.xdroid.entity.sprite.AnimatedSprite;
import com.briratra.xdroid.entity.text.ChangeableText;
import com.briratra.xdroid.entity.text.Text;
import com.briratra.xdroid.entity.text.font.Font;
import com.briratra.xdroid.graphics.TiledDrawableManager;

public class Photo extends AnimatedSprite {

	private Text mTopTxt;

	private ChangeableText mTopValue;

	/**
	 * The constructor replaces these 60 defaults with fractions of the sprite size.
	 */
	private float TOPTXTOFFSETX = 60f;
	private float TOPTXTOFFSETY = 60f;

	private float TOPVALUEOFFSETX = 60f;
	private float TOPVALUEOFFSETY = 60f;

	public Photo(final float pX, final float pY,
			final TiledDrawableManager pDrawableManager, final Font pFont) {
		super(pX, pY, pDrawableManager);

		// Offsets from the frame's top-left corner: the label sits at 32% of the width and 30% of
		// the height, the value at 32% and 75%.
		TOPTXTOFFSETX = mWidth * 0.32f;
		TOPTXTOFFSETY = mHeight * 0.3f;

		mTopTxt = new Text(TOPTXTOFFSETX, TOPTXTOFFSETY, pFont, "NEW TOP");

		TOPVALUEOFFSETX = mWidth * 0.32f;
		TOPVALUEOFFSETY = mHeight * 0.75f;

		mTopValue = new ChangeableText(TOPVALUEOFFSETX, TOPVALUEOFFSETY, pFont,
				"0", 11);

		this.setRotationCenter(mWidth / 2, mHeight / 2);
		// The texts rotate about their own centers, not about the frame's center.
		mTopTxt.setRotationCenter(mTopTxt.getWidth() / 2, mTopTxt.getHeight()
				/ 2);
		mTopValue.setRotationCenter(mTopValue.getWidth() / 2, mTopValue
				.getHeight() / 2);
	}

	public void takePhoto(float pCenterX, float pCenterY, float topValue) {
		this.setCenterPosition(pCenterX, pCenterY);
		// For example, 1234.5 becomes "1234.500". String.format uses the default locale, so the
		// decimal separator can differ.
		mTopValue.setText(String.format("%.3f", topValue));

		// nextInt(24) returns 0–23, so the tilt ranges from 12 down to -11 degrees.
		int ranRotation =12 - Global.RANDOMSRC.nextInt(24);

		this.setRotation(ranRotation);
		mTopTxt.setRotation(ranRotation);
		mTopValue.setRotation(ranRotation);

		this.animate(Global.PHOTO_DURATION, false);
	}

	private void setCenterPosition(float pCenterX, float pCenterY) {
		this.setPosition(pCenterX - this.mWidth / 2, pCenterY - this.mHeight
				/ 2);
	}

	@Override
	protected void onManagedDraw(Canvas pCanvas) {
		super.onManagedDraw(pCanvas);

		mTopTxt.onDraw(pCanvas);
		mTopValue.onDraw(pCanvas);

	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		mTopTxt.onUpdate(pSecondsElapsed);
		mTopValue.onUpdate(pSecondsElapsed);

	}

	@Override
	protected void onPositionChanged() {
		super.onPositionChanged();

		// Runs on every move, including setCenterPosition, so the texts stay at fixed offsets from
		// the frame.
		mTopTxt.setPosition(this.mX + TOPTXTOFFSETX, this.mY + TOPTXTOFFSETY);
		mTopValue.setPosition(this.mX + TOPVALUEOFFSETX, this.mY
				+ TOPVALUEOFFSETY);
	}
}
