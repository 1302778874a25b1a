/*
 * Holds one bitmap drawable taken from the shared DrawableResourceManager cache and records its
 * pixel size. Loading goes through setDrawableManager, so the width and height always describe the
 * bitmap last loaded, after the manager's scaling.
 */
package com.briratra.xdroid.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class DrawableManager {
	protected BitmapDrawable mBitmapDrawable;

	public DrawableManager(Context context, int resourceID) {
		// The context must be set before setDrawableManager runs, because the lookup reads
		// mContext.getResources().
		mContext = context;
		setDrawableManager(resourceID);
	}

	protected int mWidth, mHeight;
	protected Context mContext;

	/**
	 * Replaces the current drawable and refreshes the cached size. The resource must decode,
	 * because getBitmap is called directly on the lookup result.
	 */
	protected void setDrawableManager(int resourceID) {
		mBitmapDrawable = DrawableResourceManager.getInstance().getDrawable(
				mContext.getResources(), resourceID);
		mWidth = mBitmapDrawable.getBitmap().getWidth();
		mHeight = mBitmapDrawable.getBitmap().getHeight();
	}

	/**
	 * @return the mWidth
	 */
	public int getWidth() {
		return mWidth;
	}

	/**
	 * @return the mHeight
	 */
	public int getHeight() {
		return mHeight;
	}

	/**
	 * @return the bitmap of mBitmapDrawable
	 */
	public Bitmap getBitmap() {
		return mBitmapDrawable.getBitmap();
	}

}
