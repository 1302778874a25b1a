package com.briratra.xdroid.audio.sound;

/**
 * One sound loaded into its manager's SoundPool; it plays at the manager's master volume.
 */
public class Sound {
	private final SoundManager mSoundManager;
	private final int mSoundID;

	Sound(final SoundManager pSoundManager, final int pSoundID) {
		mSoundManager = pSoundManager;
		mSoundID = pSoundID;
	}

	public void play() {
		final float volume = mSoundManager.getMasterVolume();
		mSoundManager.getSoundPool().play(mSoundID, volume, volume, 1, 0, 1.0f);
	}
}
