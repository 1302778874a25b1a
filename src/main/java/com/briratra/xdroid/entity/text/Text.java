/*
 * Sizes the rectangle from the font's measured width and line height. It draws inside a saved
 * canvas, so the shape's transformations affect only this text.
 */
package com.briratra.xdroid.entity.text;

import android.graphics.Canvas;

import com.briratra.xdroid.entity.primitive.BaseRectangle;
import com.briratra.xdroid.entity.text.font.Font;

/**
 * One line of text in a font, with its top-left at its position.
 */
public class Text extends BaseRectangle {
	protected final Font mFont;
	protected String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		super(pX, pY, pFont.getTextWidth(pText), pFont.getLineHeight());
		mFont = pFont;
		mText = pText;
	}

	@Override
	protected void onManagedDraw(final Canvas pCanvas) {
		pCanvas.save();
		super.onManagedDraw(pCanvas);
		// drawText places a baseline. Ascent is negative, so negating it drops the baseline just
		// enough for the glyph tops to sit at the position.
		pCanvas.drawText(mText, 0, -mFont.getPaint().getFontMetrics().ascent, mFont.getPaint());
		pCanvas.restore();
	}
}
