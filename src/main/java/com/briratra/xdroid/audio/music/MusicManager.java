/*
 * Specializes BaseAudioManager for Music, adding nothing beyond its base.
 */
package com.briratra.xdroid.audio.music;

import com.briratra.xdroid.audio.BaseAudioManager;

public class MusicManager extends BaseAudioManager<Music>{

}
