/*
 * Opens an asset under a shared prefix as a file descriptor and loads it into the manager's
 * SoundPool. The returned sound ID is wrapped in a Sound.
 */
package com.briratra.xdroid.audio.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;

/**
 * Loads sounds from the assets, under a base path such as "sound/".
 */
public class SoundFactory {
	/**
	 * The prefix is static, so it applies to every later load. No separator is added, so it needs
	 * its own trailing slash.
	 */
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext,
			final String pAssetPath) throws IOException {
		final AssetFileDescriptor fd = pContext.getAssets().openFd(sAssetBasePath + pAssetPath);
		final int soundID = pSoundManager.getSoundPool().load(fd, 1);
		fd.close();
		return new Sound(pSoundManager, soundID);
	}
}
