/*
 * Loads named sound assets once through SoundFactory and keeps them in a map, so repeat plays skip
 * loading. All sounds share one SoundManager set to master volume 0.2. The single instance is
 * created on the first INSTANCE call and keeps the context passed then.
 */
package com.briratra.game.penguin.util;

import android.content.Context;

import com.briratra.xdroid.audio.sound.Sound;
import com.briratra.xdroid.audio.sound.SoundFactory;
import com.briratra.xdroid.audio.sound.SoundManager;

import java.io.IOException;
import java.util.HashMap;

public class SoundCache {
	// SoundPool音量均衡管理
	private SoundManager mSoundMgr;
	// 缓存命中的音频资源，这样可以加速音频的播放
	private HashMap<String, Sound> mSoundMap;
	private Context mContext;
	private static SoundCache mSoundCache = null;
	
	public static SoundCache INSTANCE(Context pContext){
		if (null == mSoundCache){
			mSoundCache = new SoundCache(pContext);
		}
		return mSoundCache;
	}
	
	private SoundCache(Context pContext) {
		mContext = pContext;
		mSoundMap = new HashMap<String, Sound>();
		mSoundMgr = new SoundManager();
		mSoundMgr.setMasterVolume(0.2f);
	}
	
	public void setSoundAssetBasePath(String pBasePath){
		SoundFactory.setAssetBasePath(pBasePath);
	}
	
	/**
	 * 缓存一个sound资源，首先加载到Map，这样可以快速再次播放，保持掉帧几率
	 */
	public Sound getSound(String pSoundName) {
		Sound sound = mSoundMap.get(pSoundName);

		if (sound == null) {
			try {
				sound = SoundFactory.createSoundFromAsset(mSoundMgr,
						mContext, pSoundName);
				mSoundMap.put(pSoundName, sound);
			} catch (IOException e) {
				sound = null;
				e.printStackTrace();
			}
		}

		return sound;
	}
	
	/**
	 * Plays only sounds already loaded by getSound; an unknown or failed name is silently skipped.
	 */
	public void playSound(String pSoundName){
		Sound sound = mSoundMap.get(pSoundName);
		if (sound != null){
			sound.play();
		}
	}
}
