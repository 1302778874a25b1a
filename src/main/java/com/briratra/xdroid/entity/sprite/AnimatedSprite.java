package com.briratra.xdroid.entity.sprite;

import com.briratra.xdroid.graphics.TiledDrawableManager;

/**
 * A tiled sprite that plays a range of tiles, each for its own duration in milliseconds. Without
 * loop it stays on the last tile.
 */
public class AnimatedSprite extends TiledSprite {
	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private int mLastTileIndex;
	private long mAnimationDuration;
	private float mAnimationProgress;
	private boolean mLoop;
	private boolean mAnimationRunning;

	public AnimatedSprite(final float pX, final float pY, final TiledDrawableManager pTiledDrawableManager) {
		super(pX, pY, pTiledDrawableManager);
	}

	/**
	 * Plays tiles 0 to pFrameDurations.length - 1.
	 */
	public void animate(final long[] pFrameDurations, final boolean pLoop) {
		animate(pFrameDurations, 0, pFrameDurations.length - 1, pLoop);
	}

	/**
	 * Plays tiles pFirstTileIndex to pLastTileIndex, one duration for each.
	 */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex,
			final boolean pLoop) {
		mFrameDurations = pFrameDurations;
		mFirstTileIndex = pFirstTileIndex;
		mLastTileIndex = pLastTileIndex;
		mLoop = pLoop;
		mAnimationDuration = 0;
		for (long duration : pFrameDurations) {
			mAnimationDuration += duration;
		}
		mAnimationProgress = 0;
		mAnimationRunning = true;
		setCurrentTileIndex(pFirstTileIndex);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mAnimationRunning) {
			return;
		}
		mAnimationProgress += pSecondsElapsed * 1000;
		if (mAnimationProgress >= mAnimationDuration) {
			if (!mLoop) {
				mAnimationRunning = false;
				setCurrentTileIndex(mLastTileIndex);
				return;
			}
			mAnimationProgress %= mAnimationDuration;
		}
		long frameEnd = 0;
		for (int i = 0; i < mFrameDurations.length; i++) {
			frameEnd += mFrameDurations[i];
			if (mAnimationProgress < frameEnd) {
				setCurrentTileIndex(mFirstTileIndex + i);
				return;
			}
		}
	}
}
