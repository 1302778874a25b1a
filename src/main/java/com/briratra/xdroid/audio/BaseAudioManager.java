package com.briratra.xdroid.audio;

/**
 * Holds the master volume that the managed sounds or music play at.
 */
public class BaseAudioManager<T> {
	protected float mMasterVolume = 1.0f;

	public float getMasterVolume() {
		return mMasterVolume;
	}

	public void setMasterVolume(final float pMasterVolume) {
		mMasterVolume = pMasterVolume;
	}
}
