/*
 * Bundles the settings a game chooses before its Engine is built. Screen mode, orientation and
 * logical size are fixed at construction. The audio, wake lock, loading screen and leaving alert
 * settings are set through setters that return this, so calls chain. Engine reads the touch
 * options once in its constructor, and reads the logical size and loading screen when it draws
 * without a scene.
 */
package com.briratra.xdroid.engine.options;

import com.briratra.xdroid.engine.options.resolutionpolicy.RatioResolutionPolicy;
import com.briratra.xdroid.graphics.DrawableManager;

/**
 * What the engine and BaseGameActivity set up for a game; the setters chain.
 */
public class EngineOptions {
	public enum ScreenOrientation {
		LANDSCAPE, PORTRAIT
	}

	private final boolean mFullscreen;
	private final ScreenOrientation mScreenOrientation;
	private final RatioResolutionPolicy mResolutionPolicy;
	/**
	 * Created here rather than passed in, so getTouchOptions() never returns null.
	 */
	private final TouchOptions mTouchOptions = new TouchOptions();
	private boolean mNeedsMusic;
	private boolean mNeedsSound;
	/**
	 * Stays null until set, and the getter then returns null.
	 */
	private WakeLockOptions mWakeLockOptions;
	/**
	 * Engine draws this, stretched over the logical size, only while it has no scene. If it is
	 * left null, nothing is drawn then.
	 */
	private DrawableManager mLoadingScreenDrawableMgr;
	private boolean mNeedsLeavingAlert;

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
			final RatioResolutionPolicy pResolutionPolicy) {
		mFullscreen = pFullscreen;
		mScreenOrientation = pScreenOrientation;
		mResolutionPolicy = pResolutionPolicy;
	}

	public boolean isFullscreen() {
		return mFullscreen;
	}

	public ScreenOrientation getScreenOrientation() {
		return mScreenOrientation;
	}

	public RatioResolutionPolicy getResolutionPolicy() {
		return mResolutionPolicy;
	}

	public TouchOptions getTouchOptions() {
		return mTouchOptions;
	}

	public boolean needsMusic() {
		return mNeedsMusic;
	}

	public EngineOptions setNeedsMusic(final boolean pNeedsMusic) {
		mNeedsMusic = pNeedsMusic;
		return this;
	}

	public boolean needsSound() {
		return mNeedsSound;
	}

	public EngineOptions setNeedsSound(final boolean pNeedsSound) {
		mNeedsSound = pNeedsSound;
		return this;
	}

	public WakeLockOptions getWakeLockOptions() {
		return mWakeLockOptions;
	}

	public EngineOptions setWakeLockOptions(final WakeLockOptions pWakeLockOptions) {
		mWakeLockOptions = pWakeLockOptions;
		return this;
	}

	public DrawableManager getLoadingScreenDrawableMgr() {
		return mLoadingScreenDrawableMgr;
	}

	public EngineOptions setLoadingScreenDrawableMgr(final DrawableManager pDrawableManager) {
		mLoadingScreenDrawableMgr = pDrawableManager;
		return this;
	}

	public boolean needsLeavingAlert() {
		return mNeedsLeavingAlert;
	}

	public EngineOptions setNeedsLeavingAlert(final boolean pNeedsLeavingAlert) {
		mNeedsLeavingAlert = pNeedsLeavingAlert;
		return this;
	}
}
