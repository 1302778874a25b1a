/*
 * Builds the form parameters for a leaderboard query. The constructor fills the identity fields
 * from the Android context and the saved player name. The caller then sets public fields such as
 * appSubCategory, asc, count and offset before calling toNameValuePairs, which copies their
 * current values into a new list on each call.
 */
package com.briratra.score;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class QueryItem {

    // Format DataQuery
    private static final String APP_ID = "appid";
    private static final String APP_SUB_CATEGORY = "subcategory";
    public static final String ACTION = "action";
    public static final String ACTION_QUERY = "query";
    public static final String VERSION = "ver";
    private static final String NAME = "name";
    private static final String DEVICE_ID = "deviceid";
    private static final String IS_QUERY_MINE = "mine";

    private static final String ASC = "asc";
    private static final String COUNT = "count";
    private static final String OFFSET = "offset";

    /**
     * This is the page size unless the caller overwrites count, so with offset left at 0 a query
     * asks for the first 5 entries.
     */
    private static final int DEFAULT_COUNT = 5;

    public String appId;
    public String appSubCategory;
    public boolean asc;
    public String action;
    public String name;
    public String deviceId;
    /**
     * Sent as is under the mine key; the constructor starts it at "no".
     */
    public String isQueryMine;
    public int count = DEFAULT_COUNT;
    public int offset;

    /**
     * Takes the package name and the device ID that ScoreUtil.getDeviceID derives from the IMEI
     * hash. The player name comes from Storage, which gives "" when none was saved.
     * appSubCategory, asc and offset keep their Java defaults until the caller sets them.
     */
    public QueryItem(Context context) {
        // Application ID
        appId = context.getPackageName();
        // Device ID
        deviceId = ScoreUtil.getDeviceID(context);
        //Name
        name = String.valueOf(Storage.getName(context));
        // isQueryMine
        isQueryMine = "no";
    }

    /**
     * Returns ten pairs in a fixed order, with booleans and ints turned into strings, e.g. asc
     * false and offset 10 give "false" and "10". The action pair always carries "query" and the
     * version pair always "1".
     */
    public List<NameValuePair> toNameValuePairs() {
        List<NameValuePair> httpNameValuePairs = new ArrayList<NameValuePair>();

        NameValuePair appIdNVP = new BasicNameValuePair(APP_ID, appId);
        httpNameValuePairs.add(appIdNVP);
        NameValuePair deviceIdNVP = new BasicNameValuePair(DEVICE_ID, deviceId);
        httpNameValuePairs.add(deviceIdNVP);
        NameValuePair nameNVP = new BasicNameValuePair(NAME, name);
        httpNameValuePairs.add(nameNVP);
        NameValuePair isQueryMineNVP = new BasicNameValuePair(IS_QUERY_MINE, isQueryMine);
        httpNameValuePairs.add(isQueryMineNVP);

        // appSubCategory is passed as is, so it is null here unless the caller assigned it.
        NameValuePair subCategoryNVP = new BasicNameValuePair(APP_SUB_CATEGORY, appSubCategory);
        httpNameValuePairs.add(subCategoryNVP);

        NameValuePair ascNVP = new BasicNameValuePair(ASC, String.valueOf(asc));
        httpNameValuePairs.add(ascNVP);

        NameValuePair offsetNVP = new BasicNameValuePair(OFFSET, String.valueOf(offset));
        httpNameValuePairs.add(offsetNVP);

        NameValuePair countNVP = new BasicNameValuePair(COUNT, String.valueOf(count));
        httpNameValuePairs.add(countNVP);

        NameValuePair actionNVP = new BasicNameValuePair(ACTION, ACTION_QUERY);
        httpNameValuePairs.add(actionNVP);
        NameValuePair versionNVP = new BasicNameValuePair(VERSION, "1");
        httpNameValuePairs.add(versionNVP);

        return httpNameValuePairs;
    }
}
