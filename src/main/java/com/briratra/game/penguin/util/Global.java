/*
 * Holds game-wide constants and a few mutable flags: state enums, the logical screen size,
 * animation frame tables with their per-frame durations, sound asset names, score keys and a
 * shared random source. Everything is static, so every class reads the same values, and
 * AdController reads isFullVersion to hide its ad view.
 */
package com.briratra.game.penguin.util;

import com.briratra.game.penguin.R;

import java.util.Random;

public class Global {
	public enum GAME_MODE {
		CLASSIC, ADVANCED, NINJA,
	}

	public enum SPRITE_DIRECT {
		UP, DOWN
	}

	public enum SPRITE_FACE {
		LEFT, RIGHT
	}

	public enum MAN_MODE {
		STAND, GRAB, WHEEL, THROW,
	}

	public final static String SERVER_SCORE = "http://scores.example/score";

	// 游戏的逻辑屏幕尺寸，将实际屏幕尺寸转换成游戏逻辑屏幕尺寸
	public final static float GAME_LOGIC_WIDTH = 500;
	/**
	 * Width to height is 500:320, a ratio of 1.5625.
	 */
	public final static float GAME_LOGIC_HEIGHT = 320;

	// 上手滑动和下滑动触发阈值
	public final static float PITCH_THRESHOLD = 4;

	// 放入投篮摇轮后，多久算是准备好
	public final static int WHEELSTART = 18;

	// 等待次数，最佳设定为3次
	public final static int WAITCOUNT = 3;

	// 是否是完整版
	public static boolean isFullVersion = false;

	// 免费游戏次数
	public static int FREETIMES = 0;

	// RandomSrc
	public final static Random RANDOMSRC = new Random();

	// Resource
	public final static int[] WALL = { R.drawable.wall1, R.drawable.wall2 };
	/**
	 * Five frames, the same count as PHOTO_DURATION; plain and lit images alternate, starting and
	 * ending plain.
	 */
	public final static int[] PHOTO = { R.drawable.photo, R.drawable.photolight,
			R.drawable.photo, R.drawable.photolight, R.drawable.photo };
	/**
	 * Ten frames, matching the ten WATER_DURATION entries.
	 */
	public final static int[] WATER = { R.drawable.water1, R.drawable.water2,
			R.drawable.water3, R.drawable.water4, R.drawable.water5,
			R.drawable.water6, R.drawable.water7, R.drawable.water8,
			R.drawable.water9, R.drawable.water10 };
	/**
	 * 38 entries, equal to the 2, 7, 15 and 14 entries of the four MAN_DURATION_ tables added
	 * together.
	 */
	public final static int[] MAN = { R.drawable.man0, R.drawable.man1,
			R.drawable.man2, R.drawable.man3, R.drawable.man4, R.drawable.man5,
			R.drawable.man6, R.drawable.man7, R.drawable.man8, R.drawable.man8,
			R.drawable.man11, R.drawable.man12, R.drawable.man13,
			R.drawable.man14, R.drawable.man15, R.drawable.man16,
			R.drawable.man17, R.drawable.man18, R.drawable.man19,
			R.drawable.man20, R.drawable.man21, R.drawable.man22,
			R.drawable.man23, R.drawable.man24, R.drawable.man32,
			R.drawable.man33, R.drawable.man34, R.drawable.man35,
			R.drawable.man36, R.drawable.man37, R.drawable.man38,
			R.drawable.man39, R.drawable.man40, R.drawable.man41,
			R.drawable.man42, R.drawable.man44, R.drawable.man45,
			R.drawable.man45, };
	/**
	 * 14 frames, twice the 7 entries of PENGUIN_DURATION.
	 */
	public final static int[] PENGUIN = { R.drawable.pen1, R.drawable.pen2,
			R.drawable.pen3, R.drawable.pen4, R.drawable.pen5, R.drawable.pen6,
			R.drawable.pen7, R.drawable.pen8, R.drawable.pen9,
			R.drawable.pen10, R.drawable.pen11, R.drawable.pen12,
			R.drawable.pen13, R.drawable.pen14, };
	/**
	 * 24 frames, six times the 4 entries of SEAL_DURATION; the array puts seal9 to seal12 before
	 * seal5 to seal8.
	 */
	public final static int[] SEAL = { R.drawable.seal1, R.drawable.seal2,
			R.drawable.seal3, R.drawable.seal4, R.drawable.seal9,
			R.drawable.seal10, R.drawable.seal11, R.drawable.seal12,
			R.drawable.seal5, R.drawable.seal6, R.drawable.seal7,
			R.drawable.seal8, R.drawable.seal13, R.drawable.seal14,
			R.drawable.seal15, R.drawable.seal16, R.drawable.seal17,
			R.drawable.seal18, R.drawable.seal19, R.drawable.seal20,
			R.drawable.seal21, R.drawable.seal22, R.drawable.seal23,
			R.drawable.seal24 };
	/**
	 * Five values summing to 650, one for each PHOTO frame.
	 */
	public final static long[] PHOTO_DURATION = { 250, 200, 100, 50, 50 };
	/**
	 * Two stand steps and seven grab steps, each of 100.
	 */
	public final static long[] MAN_DURATION_STAND = { 100, 100 };
	public final static long[] MAN_DURATION_GRAB = { 100, 100, 100, 100, 100,
			100, 100 };
	/**
	 * 15 equal steps of 30, 450 in all.
	 */
	public final static long[] MAN_DURATION_WHEEL = { 30, 30, 30, 30, 30, 30,
			30, 30, 30, 30, 30, 30, 30, 30, 30 };
	/**
	 * 14 steps of 45, 630 in all.
	 */
	public final static long[] MAN_DURATION_THROW = { 45, 45, 45, 45, 45, 45,
			45, 45, 45, 45, 45, 45, 45, 45 };
	public final static long[] PENGUIN_DURATION = { 40, 40, 40, 40, 40, 40, 40 };
	public final static long[] SEAL_DURATION = { 40, 40, 40, 40 };
	/**
	 * Ten steps of 100, 1000 in all.
	 */
	public final static long[] WATER_DURATION = { 100, 100, 100, 100, 100, 100,
			100, 100, 100, 100 };
	// 定义声音资源，这些资源要基于assets/sound这个文件夹
	public static final String SOUNDASSETPATH = "sound/";
	// Sound
	public static final String SOUND_YEAH = "yeah.OGG";
	public static final String SOUND_READY = "ready.OGG";
	public static final String SOUND_LAF = "laf.OGG";
	public static final String SOUND_KNOCK = "knock.OGG";
	public static final String SOUND_SPLASH = "splash.OGG";
	public static final String SOUND_SEAL = "seal.OGG";
	public static final String SOUND_WHEEL = "wheel.OGG";
	public static final String SOUND_PHOTO = "photo.OGG";

	// Sound Set
	public static final String[] SOUND = { SOUND_YEAH, SOUND_READY, SOUND_LAF,
			SOUND_KNOCK, SOUND_SPLASH, SOUND_SEAL, SOUND_WHEEL, SOUND_PHOTO };

	// SCORE KEY
	public final static String SCORE_BEST = "best";
	public final static String SCORE_LAST = "last";
	public final static String SCORE_CURRENT = "current";
}
