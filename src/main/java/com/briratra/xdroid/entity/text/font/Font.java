package com.briratra.xdroid.entity.text.font;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A typeface at a size and colour, held as the Paint texts are drawn with.
 */
public class Font {
	private final Paint mPaint = new Paint();

	public Font(final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntiAlias);
		mPaint.setColor(pColor);
	}

	public Paint getPaint() {
		return mPaint;
	}

	public float getLineHeight() {
		final Paint.FontMetrics metrics = mPaint.getFontMetrics();
		return metrics.descent - metrics.ascent;
	}

	public float getTextWidth(final String pText) {
		return mPaint.measureText(pText);
	}
}
