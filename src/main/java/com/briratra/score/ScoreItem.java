/*
 * Builds the form parameters for submitting one score. The constructor gathers device and app
 * identity; the caller must fill score, name, appSubCategory and asc. toNameValuePairs then turns
 * all fields into request pairs and appends a checksum computed from this item, so the fields have
 * to be final before that call.
 */
package com.briratra.score;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ScoreItem {
    public String appId;
    public String appSubCategory;
    public boolean asc;
    public int score;
    public String deviceId;
    public String countryCode;
    public String deviceModel;
    public String name;
    public String action;

    private static final String SCORE = "score";
    private static final String DEVICE_ID = "deviceid";
    private static final String COUNTRY_CODE = "country";
    private static final String DEVICE_MODEL = "model";
    private static final String APP_ID = "appid";
    private static final String APP_SUB_CATEGORY = "subcategory";
    public static final String ACTION = "action";
    public static final String ACTION_SUBMIT = "submit";

    public static final String VERSION = "ver";
    private static final String NAME = "name";
    private static final String ASC = "asc";

    private static final String CHECKSUM = "cs";

    /**
     * Derives deviceId the same way as ScoreUtil.getDeviceID, as the decimal hashCode of the IMEI.
     * When no IMEI is available, getIMEI gives "0", so deviceId becomes "48". countryCode is
     * either the SIM country or "unknown".
     */
    public ScoreItem(Context context) {
        // Application ID
        appId = context.getPackageName();

        // Device model
        deviceModel = Build.MODEL;

        // Get device's IMEI, also use its hash as Device ID
        deviceId = String.valueOf(ScoreUtil.getIMEI(context).hashCode());

        //Get country
        countryCode = ScoreUtil.getCountryCode(context);
    }

    /**
     * Returns eleven pairs: ten data pairs, with the action always "submit" and the version always
     * "1", followed by the cs checksum pair.
     */
    public List<NameValuePair> toNameValuePairs() {
        List<NameValuePair> httpNameValuePairs = new ArrayList<NameValuePair>();
        // The score is sent as its integer string, e.g. 1234 gives "1234".
        NameValuePair scoreNVP = new BasicNameValuePair(SCORE, String.valueOf(score));
        httpNameValuePairs.add(scoreNVP);
        NameValuePair deviceIdNVP = new BasicNameValuePair(DEVICE_ID, deviceId);
        httpNameValuePairs.add(deviceIdNVP);
        NameValuePair countryCodeNVP = new BasicNameValuePair(COUNTRY_CODE, countryCode);
        httpNameValuePairs.add(countryCodeNVP);
        NameValuePair deviceModelNVP = new BasicNameValuePair(DEVICE_MODEL, deviceModel);
        httpNameValuePairs.add(deviceModelNVP);
        NameValuePair nameNVP = new BasicNameValuePair(NAME, name);
        httpNameValuePairs.add(nameNVP);
        NameValuePair appIdNVP = new BasicNameValuePair(APP_ID, appId);
        httpNameValuePairs.add(appIdNVP);
        NameValuePair subCategoryNVP = new BasicNameValuePair(APP_SUB_CATEGORY, appSubCategory);
        httpNameValuePairs.add(subCategoryNVP);
        NameValuePair ascNVP = new BasicNameValuePair(ASC, String.valueOf(asc));
        httpNameValuePairs.add(ascNVP);
        NameValuePair actionNVP = new BasicNameValuePair(ACTION, ACTION_SUBMIT);
        httpNameValuePairs.add(actionNVP);
        NameValuePair versionNVP = new BasicNameValuePair(VERSION, "1");
        httpNameValuePairs.add(versionNVP);

        // Checksum check
        String checksum = ChecksumHelper.getChecksum(this);
        // ChecksumHelper receives this whole item after the data pairs are built. The cs value
        // therefore reflects the fields as they are at this moment, and any field changed after
        // this call is not covered by it.
        NameValuePair checksumNVP = new BasicNameValuePair(CHECKSUM, checksum);
        httpNameValuePairs.add(checksumNVP);

        return httpNameValuePairs;
    }
}
