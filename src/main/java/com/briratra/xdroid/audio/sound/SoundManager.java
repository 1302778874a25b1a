/*
 * Gives each manager one SoundPool for game audio, capped at a number of simultaneous streams;
 * Sound and SoundFactory reach it through getSoundPool.
 */
package com.briratra.xdroid.audio.sound;

import android.media.AudioAttributes;
import android.media.SoundPool;

import com.briratra.xdroid.audio.BaseAudioManager;

/**
 * Holds the SoundPool the sounds are loaded into.
 */
public class SoundManager extends BaseAudioManager<Sound> {
	/**
	 * When more streams than this would play at once, SoundPool stops one to make room.
	 */
	private static final int MAX_STREAMS = 8;

	private final SoundPool mSoundPool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS)
			.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
			.build();

	public SoundPool getSoundPool() {
		return mSoundPool;
	}
}
