package com.briratra.xdroid.audio.music;

/**
 * The type MusicManager manages; the game plays no music, so it holds no members.
 */
public class Music {

}
