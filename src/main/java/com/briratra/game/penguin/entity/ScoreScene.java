/*
 * Shows three label-and-value pairs, LAST, BEST and CURRENT, on one line at the top of a
 * single-layer scene with no background. The pairs sit at the left edge, the center and the right
 * edge. Each ScoreItem is placed by its right edge and its stored width, so a setter first updates
 * the value and then repositions the item.
 */
package com.briratra.game.penguin.entity;

import android.graphics.Canvas;

import com.briratra.xdroid.entity.Entity;
import com.briratra.xdroid.entity.scene.Scene;
import com.briratra.xdroid.entity.text.ChangeableText;
import com.briratra.xdroid.entity.text.Text;
import com.briratra.xdroid.entity.text.font.Font;

public class ScoreScene extends Scene {

	private static final String LAST = "LAST :";
	private static final String BEST = "BEST :";
	private static final String CURRENT = "CURRENT :";

	private static final int MARGIN = 5;

	private float mTextHeight;

	private float mWidth;
	private float mHeight;

	private float mX;
	private float mY;

	private ScoreItem mLast;
	private ScoreItem mBest;
	private ScoreItem mCurrent;

	public ScoreScene(final float pSceneWidth, final float pSceneHeight,
			final Font pScoreFont) {
		super(1);
		this.setBackgroundEnabled(false);

		mWidth = pSceneWidth;
		mHeight = pSceneHeight;

		mTextHeight = pScoreFont.getLineHeight();
		// Until a setter or setPosition runs, the label and the value of each item are both drawn
		// at this point.
		mBest = new ScoreItem(mWidth - MARGIN, mTextHeight + MARGIN, pScoreFont,
				BEST);

		mLast = new ScoreItem(MARGIN, mTextHeight + MARGIN, pScoreFont, LAST);

		mCurrent = new ScoreItem(mWidth / 2, mTextHeight + MARGIN, pScoreFont,
				CURRENT);

		this.getBottomLayer().addEntity(mBest);
		this.getBottomLayer().addEntity(mLast);
		this.getBottomLayer().addEntity(mCurrent);

		mX = 0;
		mY = 0;

	}

	public void setBest(float pScore) {
		mBest.setScore(pScore);
		mBest.setPosition(mWidth - MARGIN, mTextHeight + MARGIN);
	}

	public void setLast(float pScore) {
		mLast.setScore(pScore);
		// Right edge at item width + MARGIN, which puts the left edge at MARGIN.
		mLast.setPosition(mLast.mWidth + MARGIN , mTextHeight + MARGIN);
	}

	public void setCurrent(float pScore) {
		mCurrent.setScore(pScore);
		// Right edge at the center plus half the width, which centers the pair. For example, a
		// 200-wide scene and an 80-wide item span 60 to 140.
		mCurrent.setPosition(mWidth / 2 + mCurrent.mWidth / 2, mTextHeight
				+ MARGIN);
	}

	/**
	 * Applies the same three alignments as the setters and stores pX and pY.
	 */
	public void setPosition(float pX, float pY) {
		mBest.setPosition(mWidth - MARGIN, mTextHeight + MARGIN);
		mLast.setPosition(mLast.mWidth + MARGIN , mTextHeight + MARGIN);
		mCurrent.setPosition(mWidth / 2 + mCurrent.mWidth / 2, mTextHeight
				+ MARGIN);

		mX = pX;
		mY = pY;
	}

	private class ScoreItem extends Entity {
		private ChangeableText mTextDynamic;

		private Text mTextStatic;

		private float mX;
		private float mY;

		private float mWidth;

		public ScoreItem(float pX, float pY, Font pFont, String staticText) {
			mTextStatic = new Text(pX, pY, pFont, staticText);
			// The value starts empty, so the first width is the label's width alone.
			mTextDynamic = new ChangeableText(pX, pY, pFont, "",
					10);

			mWidth = mTextStatic.getWidth() + mTextDynamic.getWidth();

			mX = pX;
			mY = pY;
		}

		public void setScore(float pScore) {
			mTextDynamic.setText(String.format("%.3f", pScore));
			// Recomputed because the text width changes with the value. setPosition reads this
			// width, so calling it before setScore would place the item using the old width.
			mWidth = mTextStatic.getWidth() + mTextDynamic.getWidth();
		}

		public void setPosition(float pX, float pY) {
			// pX is the right edge: the label starts at pX - mWidth and the value follows it
			// directly.
			mTextStatic.setPosition(pX - mWidth, pY);
			mTextDynamic.setPosition(pX - mWidth + mTextStatic.getWidth(), pY);
		}

		@Override
		protected void onManagedDraw(Canvas pCanvas) {
			mTextStatic.onDraw(pCanvas);
			mTextDynamic.onDraw(pCanvas);
		}

		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			mTextStatic.onUpdate(pSecondsElapsed);
			mTextDynamic.onUpdate(pSecondsElapsed);
		}

	}

}
