package com.briratra.xdroid.engine.options.resolutionpolicy;

/**
 * The logical size the game is laid out in, such as 500x320.
 */
public class RatioResolutionPolicy {
	private final float mWidth;
	private final float mHeight;

	public RatioResolutionPolicy(final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}
}
