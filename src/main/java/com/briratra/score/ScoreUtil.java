/*
 * Static helpers shared by the score screens. They read device identity and SIM country through
 * TelephonyManager and fall back to fixed values when those cannot be read. They also set a
 * full-screen, screen-on window, test strings for emptiness, toggle view visibility, and open
 * OnlineScoreActivity with its settings as intent extras.
 */
package com.briratra.score;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.briratra.game.moreapp.Ad;

public class ScoreUtil {

    private static final String IMEI_UNKNOWN = "0";
    private static final String COUNTRY_UNKNOWN = "unknown";

    /**
     * Never returns null. A null ID from TelephonyManager, or any exception while getting it,
     * yields "0" instead.
     */
    public static String getIMEI(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
            if (imei == null) {
                imei = IMEI_UNKNOWN;
            }
        } catch (Exception e) {
            e.printStackTrace();
            imei = IMEI_UNKNOWN;
        }
        return imei;
    }

    /**
     * Hashes the IMEI to a decimal string, e.g. "0" becomes "48". hashCode can be negative, so the
     * result may begin with '-'.
     */
    public static String getDeviceID(Context context) {
        String imei = ScoreUtil.getIMEI(context);
        return String.valueOf(imei.hashCode());
    }

    /**
     * Only a null value or an exception maps to "unknown"; any other value, including an empty
     * string, is returned unchanged.
     */
    public static String getCountryCode(Context context) {
        String countryCode = null;
        // Get country
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            countryCode = tm.getSimCountryIso();
            if (countryCode == null) {
                countryCode = COUNTRY_UNKNOWN;
            }
        } catch (Exception e) {
            e.printStackTrace();
            countryCode = COUNTRY_UNKNOWN;
        }
        return countryCode;
    }

    /**
     * requestWindowFeature only works before the activity's content is set, so call this in
     * onCreate before setContentView.
     */
    public static void initGameStyle(Activity act) {
        // Remove title bar and notification bar
        act.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window w = act.getWindow();
        // setFlags with the same value and mask sets just that bit, so the later keep-screen-on
        // call leaves fullscreen in place.
        w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //Keep on screen
        w.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    /**
     * Takes only a String and is the exact negation of isEmpty for it.
     */
    public static boolean isNotEmpty(String str) {
        if (str == null || str.length() <= 0)
            return false;
        else
            return true;
    }

    /**
     * GONE also removes the view from layout, unlike INVISIBLE. If the activity has no view with
     * viewID, findViewById returns null and this throws.
     */
    public static void showView(Activity act, int viewID, boolean show) {
        act.findViewById(viewID).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The ad controller goes through a static setter rather than the intent, so it is stored
     * before the activity starts. The other settings travel as extras under the keys "server",
     * "category", "asc", "float", "isShowSubmit" and "fontpath".
     */
    public static void redirectToSubmit(Activity activity, Ad adController, boolean finishStart,
                                        String server, String strCategory, boolean asc, boolean isFloat, boolean isShowSubmit, String fontPath) {
        OnlineScoreActivity.setAdController(adController);
        Intent os = new Intent(activity, OnlineScoreActivity.class);
        os.putExtra("server", server);
        os.putExtra("category", strCategory);
        os.putExtra("asc", asc);
        os.putExtra("float", isFloat);
        os.putExtra("isShowSubmit", isShowSubmit);
        os.putExtra("fontpath", fontPath);
        activity.startActivity(os);

        // finish runs after startActivity, so the new screen replaces the caller rather than
        // stacking on it.
        if (finishStart) activity.finish();
    }
}
