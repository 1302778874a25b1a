/*
 * Keeps the game's settings and scores in one private SharedPreferences file. Every public getter
 * and setter goes through the private typed helpers, which open that file on each call. Float
 * scores share the int keys, stored scaled by 1000. Saving a last score also clears the submitted
 * flag.
 */
package com.briratra.score;

import android.content.Context;
import android.content.SharedPreferences;

public class Storage {
    /**
     * All keys below live in this single file, opened in MODE_PRIVATE.
     */
    private static final String SCORE_PREFERENCE = "score";

    private static final String SOUND = "sound";
    private static final String VIBRATE = "vibrate";
    private static final String NAME = "name";
    private static final String FULLVERSION = "fullversion";
    private static final String BEST_SCORE = "best";
    private static final String LAST_SCORE = "last";
    private static final String LAST_SUBMITTED = "submitted";
    private static final String FIRSTTIME = "firsttime";
    private static final String XTHTIME = "XthTime";


    public static int getBestScore(Context context) {
        return getInt(context, BEST_SCORE, 0);
    }

    /**
     * Reads the same key as getBestScore and divides by 1000. A value saved with the int overload
     * is reinterpreted, e.g. saveBestScore(5) reads back here as 0.005.
     */
    public static float getBestScoreFloat(Context context) {
        return getInt(context, BEST_SCORE, 0) / 1000f;
    }

    private static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences sp = getPreferenceManager(context);
        return sp.getBoolean(key, defaultValue);
    }

    private static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences sp = getPreferenceManager(context);
        return sp.getInt(key, defaultValue);
    }


    public static int getLastScore(Context context) {
        return getInt(context, LAST_SCORE, 0);
    }

    public static float getLastScoreFloat(Context context) {
        return getInt(context, LAST_SCORE, 0) / 1000f;
    }

    /**
     * Stays true until setFirstTime(context, false) is stored.
     */
    public static boolean isFirstTime(Context context) {
        return getBoolean(context, FIRSTTIME, true);
    }

    // Returns the stored counter; increments it when requested
    public static int getXthTime(Context context, boolean getXEveryTime) {
        int getTimes;
        int GetSetXTimes;
        // The counter starts at 1 when nothing is saved. The value read here is what gets
        // returned, so the first call yields 1, and when incrementing it stores 2 for the next
        // call.
        getTimes = getInt(context, XTHTIME, 1);
        if (getXEveryTime) {
            GetSetXTimes = getTimes + 1;
            saveInt(context, XTHTIME, GetSetXTimes);
        }
        return getTimes;
    }

    /**
     * Behaves like getXthTime(context, true): it returns the current count and always stores count
     * + 1.
     */
    public static int getXthTime(Context context) {
        int getTimes;
        int GetSetXTimes;
        getTimes = getInt(context, XTHTIME, 1);
        GetSetXTimes = getTimes + 1;
        saveInt(context, XTHTIME, GetSetXTimes);

        return getTimes;
    }

    /**
     * Gives "" when no name was ever saved.
     */
    public static CharSequence getName(Context context) {
        return getString(context, NAME, "");
    }

    /**
     * Every read and write reopens the file by name, so there is no cached instance to keep in
     * sync.
     */
    private static SharedPreferences getPreferenceManager(Context context) {
        return context.getSharedPreferences(SCORE_PREFERENCE, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key, String defaultValue) {
        SharedPreferences sp = getPreferenceManager(context);
        return sp.getString(key, defaultValue);
    }

    /**
     * Sound defaults to on, while vibrate and full version default to off.
     */
    public static boolean isSoundOn(Context context) {
        return getBoolean(context, SOUND, true);
    }

    public static boolean isSubmitted(Context context) {
        // The default is true, so before any last score is saved there is nothing pending to
        // submit.
        return getBoolean(context, LAST_SUBMITTED, true);
    }

    public static boolean isVibrateOn(Context context) {
        return getBoolean(context, VIBRATE, false);
    }

    public static boolean isFullVersion(Context context) {
        return getBoolean(context, FULLVERSION, false);
    }

    public static void saveBestScore(Context context, int score) {
        saveInt(context, BEST_SCORE, score);
    }

    public static void saveBestScore(Context context, float score) {
        // Truncates toward zero after scaling, e.g. 12.3456f becomes 12345 and reads back as
        // 12.345. Scores above 2147483.647 clamp to Integer.MAX_VALUE under Java's float-to-int
        // cast.
        int intScore = (int) (score * 1000);
        saveInt(context, BEST_SCORE, intScore);
    }

    private static void saveBoolean(Context context, String key, boolean flag) {
        SharedPreferences sp = getPreferenceManager(context);
        SharedPreferences.Editor eds = sp.edit();
        eds.putBoolean(key, flag);
        // commit writes to storage before returning, so the value is persisted when this method
        // ends. Its boolean result is not checked.
        eds.commit();
    }

    private static void saveInt(Context context, String key, int score) {
        SharedPreferences sp = getPreferenceManager(context);
        SharedPreferences.Editor eds = sp.edit();
        eds.putInt(key, score);
        eds.commit();
    }

    public static void saveLastScore(Context context, int score) {
        saveInt(context, LAST_SCORE, score);
        // A new last score is marked as not yet submitted; the caller sets it back with
        // saveSubmitted once the upload is done.
        saveSubmitted(context, false);
    }

    public static void saveLastScore(Context context, float score) {
        int intScore = (int) (score * 1000);
        saveInt(context, LAST_SCORE, intScore);
        // Scales by 1000 and truncates exactly like saveBestScore(float), then clears the
        // submitted flag like the int overload.
        saveSubmitted(context, false);
    }

    public static void saveName(Context context, String name) {
        saveString(context, NAME, name);
    }

    private static void saveString(Context context, String key, String value) {
        SharedPreferences sp = getPreferenceManager(context);
        SharedPreferences.Editor eds = sp.edit();
        eds.putString(key, value);
        eds.commit();
    }

    public static void saveSubmitted(Context context, boolean flag) {
        saveBoolean(context, LAST_SUBMITTED, flag);
    }

    public static void setSound(Context context, boolean flag) {
        saveBoolean(context, SOUND, flag);
    }

    public static void setVibrate(Context context, boolean flag) {
        saveBoolean(context, VIBRATE, flag);
    }

    public static void setFullVersion(Context context, boolean flag) {
        saveBoolean(context, FULLVERSION, flag);
    }

    public static void setFirstTime(Context context, boolean flag) {
        saveBoolean(context, FIRSTTIME, flag);
    }
}
