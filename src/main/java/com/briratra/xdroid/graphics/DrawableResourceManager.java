/*
 * Decodes bitmap resources once, scales each one with a matrix, and caches the result by resource
 * ID in a single process-wide instance. Mirrored copies are kept in a separate cache. The cache
 * key is only the ID, so the first load of an ID fixes its scale for every later overload.
 * adjustDefaultScale changes only images decoded after it is called.
 */
package com.briratra.xdroid.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

import java.util.HashMap;
import java.util.Map;

public class DrawableResourceManager {

	private static DrawableResourceManager instance;

	/**
	 * The instance is created lazily under the class lock, so concurrent first calls share one
	 * instance.
	 */
	public static synchronized DrawableResourceManager getInstance() {
		if (instance == null) {
			instance = new DrawableResourceManager();
		}
		return instance;
	}

	private DrawableResourceManager() {

	}

	private Map<Integer, BitmapDrawable> _drawableCache = new HashMap<Integer, BitmapDrawable>();
	private Map<Integer, BitmapDrawable> _flipDrawableCache = new HashMap<Integer, BitmapDrawable>();

	public BitmapDrawable getDrawable(Resources resources, int resourceID) {
		synchronized (this) {
			// A hit returns the stored bitmap even if the default scale has changed since it was
			// cached.
			BitmapDrawable result = _drawableCache.get(resourceID);
			if (result == null) {
				Bitmap bitmapOrg = BitmapFactory.decodeResource(resources,
						resourceID);

				// If the resource cannot be decoded, nothing is cached and null is returned, so
				// the next call tries to decode again.
				if (bitmapOrg != null) {
					float sw = _defaultScaleWidth;
					float sh = _defaultScaleHeight;

					result = scale(bitmapOrg, sw, sh);

					_drawableCache.put(resourceID, result);
				}
			}
			return result;
		}
	}

	public BitmapDrawable getDrawable(Resources resources, int resourceID,
			float scaleX, float scaleY) {
		// This cache is shared with the other overloads, so on a hit scaleX and scaleY are
		// ignored.
		BitmapDrawable result = _drawableCache.get(resourceID);
		if (result == null) {
			Bitmap bitmapOrg = BitmapFactory.decodeResource(resources,
					resourceID);

			result = scale(bitmapOrg, scaleX, scaleY);

			_drawableCache.put(resourceID, result);
		}
		return result;
	}

	public BitmapDrawable getDrawable(Resources resources, int resourceID,
			int width, int height) {
		BitmapDrawable result = _drawableCache.get(resourceID);
		if (result == null) {
			Bitmap bitmapOrg = BitmapFactory.decodeResource(resources,
					resourceID);

			// The factors stretch the image to the requested size, for example a width of 64 on a
			// 32-pixel bitmap gives 2.0.
			float scaleX = (float) width / bitmapOrg.getWidth();
			float scaleY = (float) height / bitmapOrg.getHeight();

			result = scale(bitmapOrg, scaleX, scaleY);

			_drawableCache.put(resourceID, result);
		}
		return result;
	}

	// Horizontally mirrored copy, scaled by the default scale and cached separately
	public BitmapDrawable getFlipDrawable(Resources resources, int resourceID) {
		BitmapDrawable result = _flipDrawableCache.get(resourceID);
		if (result == null) {
			Bitmap bitmapOrg = BitmapFactory.decodeResource(resources,
					resourceID);
			// A negative horizontal factor mirrors the image left to right while keeping the
			// default size.
			result = scale(bitmapOrg, -_defaultScaleWidth, _defaultScaleHeight);
			_flipDrawableCache.put(resourceID, result);
		}
		return result;
	}

	private BitmapDrawable scale(Bitmap bitmapOrg, float scaleWidth,
			float scaleHeight) {
		Matrix matrix = new Matrix();

		matrix.postScale(scaleWidth, scaleHeight);

		// Passing true enables filtering, which smooths the resampled pixels.
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0,
				bitmapOrg.getWidth(), bitmapOrg.getHeight(), matrix, true);

		return new BitmapDrawable(resizedBitmap);
	}

	private float _defaultScaleHeight = 1f;
	private float _defaultScaleWidth = 1f;

	/**
	 * Decodes the image only to read its size. For example, a target width of 480 on a 320-pixel
	 * image sets a default of 1.5.
	 */
	public void adjustDefaultScale(Resources resources, int resourceID,
			int width, int height) {
		Bitmap bitmapOrg = BitmapFactory.decodeResource(resources, resourceID);

		_defaultScaleWidth = (float) width / bitmapOrg.getWidth();

		_defaultScaleHeight = (float) height / bitmapOrg.getHeight();
	}
}
