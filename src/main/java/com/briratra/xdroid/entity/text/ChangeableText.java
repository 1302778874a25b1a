package com.briratra.xdroid.entity.text;

import com.briratra.xdroid.entity.text.font.Font;

/**
 * A text that can be changed, up to a maximum number of characters.
 */
public class ChangeableText extends Text {
	private final int mMaxLength;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText,
			final int pMaxLength) {
		super(pX, pY, pFont, pText);
		mMaxLength = pMaxLength;
	}

	/**
	 * Characters beyond the maximum length are cut off.
	 */
	public void setText(final String pText) {
		mText = pText.length() > mMaxLength ? pText.substring(0, mMaxLength) : pText;
		mWidth = mFont.getTextWidth(mText);
	}

	public String getText() {
		return mText;
	}
}
