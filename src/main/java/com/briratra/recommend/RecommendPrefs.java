/*
 * Saves and restores a single RecommendData in the app's default shared preferences, one key per
 * field, so each save overwrites the earlier recommendation. The preferences object is fetched
 * from the first context passed and reused after that.
 */
package com.briratra.recommend;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class RecommendPrefs {
	
	private static final String RECOMMEND_ID = "r_id";
	private static final String TITLE = "r_title";
	private static final String LAST_SHOW_TIME = "r_last_show_time";
	private static final String SHOW_COUNT = "r_show_count";
	private static final String LAST_FETCH_TIME = "r_last_fetch_time";
	private static final String DESC = "r_desc";
	private static final String ICON_URL = "r_icon_url";
	private static final String LINK = "r_LINK";
	private static final String TARGET = "r_target";
	
	private static SharedPreferences _recommendPrefs;
	
	private static void ensureInit(Context context) {
		if(_recommendPrefs == null) {
			_recommendPrefs = PreferenceManager
					.getDefaultSharedPreferences(context);
		}
	}
	
    /**
     * Missing keys read as 0 or an empty string, so a fresh install returns an object with id 0
     * and empty texts. If reading throws, the exception is printed and whatever was built so far
     * is returned, which is null when the failure comes before the object is created.
     */
    public static RecommendData retrieve(Context context) {
    	RecommendData r = null;
    	try {
            ensureInit(context);
			r = new RecommendData();
			r.id = _recommendPrefs.getInt(RECOMMEND_ID, 0);
			r.title = _recommendPrefs.getString(TITLE, "");
			r.lastShowTime = _recommendPrefs.getLong(LAST_SHOW_TIME, 0);
			r.showCount = _recommendPrefs.getInt(SHOW_COUNT, 0);
			r.lastFetchTime = _recommendPrefs.getLong(LAST_FETCH_TIME, 0);
			r.desc = _recommendPrefs.getString(DESC, "");
			r.iconUrl = _recommendPrefs.getString(ICON_URL, "");
			r.link = _recommendPrefs.getString(LINK, "");
			r.targetPackage = _recommendPrefs.getString(TARGET, "");
    	}catch(Exception e) {
    		e.printStackTrace();
    	}
    	return r;
    }
    
    public static void save(Context context, RecommendData r) {
    	try {
			ensureInit(context);
			SharedPreferences.Editor er = _recommendPrefs.edit();
			er.putInt(RECOMMEND_ID, r.id);
			er.putLong(LAST_FETCH_TIME, r.lastFetchTime);
			er.putLong(LAST_SHOW_TIME, r.lastShowTime);
			er.putInt(SHOW_COUNT, r.showCount);
			er.putString(DESC, r.desc);
			er.putString(ICON_URL, r.iconUrl);
			er.putString(LINK, r.link);
			er.putString(TARGET, r.targetPackage);
			er.putString(TITLE, r.title);
			// commit writes synchronously and stores all nine values together; a failure anywhere
			// in save is printed and swallowed.
			er.commit();
    	}catch(Exception e) {
    		e.printStackTrace();
    	}
	} 
}
