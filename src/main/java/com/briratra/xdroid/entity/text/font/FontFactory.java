package com.briratra.xdroid.entity.text.font;

import android.content.Context;
import android.graphics.Typeface;

import com.briratra.xdroid.graphics.DrawableManager;

/**
 * Makes fonts from typefaces in the assets.
 */
public class FontFactory {

	/**
	 * @param pDrawableManager unused on Canvas, where the font needs no texture
	 */
	public static Font createFromAsset(final DrawableManager pDrawableManager, final Context pContext,
			final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		final Typeface typeface = Typeface.createFromAsset(pContext.getAssets(), pAssetPath);
		return new Font(typeface, pSize, pAntiAlias, pColor);
	}
}
