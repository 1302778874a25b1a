/*
 * Holds one app recommendation: the fields read from a server JSON reply, plus local records of
 * when it was fetched and shown. parse builds one from the reply, and RecommendPrefs stores and
 * restores every field.
 */
package com.briratra.recommend;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendData {
	public int id;
	public String iconUrl;
	public String title;
	public String desc;
	public String link;
	public String targetPackage;
	public long lastFetchTime;
	public long lastShowTime;
	public int showCount;
	
	/**
	 * All fields keep Java defaults here. RecommendPrefs.retrieve fills them one by one.
	 */
	public RecommendData() {
	}
	
	public RecommendData(int id, String iconUrl, String title, String desc, 
			String link, String targetPackage) {
		this.id = id;
		this.iconUrl = iconUrl;
		this.title = title;
		this.desc = desc;
		this.link = link;
		this.targetPackage = targetPackage;
		// Stamps the fetch time with the current time and zeroes the show time and count, so each
		// newly parsed recommendation starts out unshown.
		this.lastFetchTime = System.currentTimeMillis();
		this.lastShowTime = 0l;
		this.showCount = 0;
	}
	
	/**
	 * Note, NOT include field : lastFetchTime, lastShowTime, showCount
	 */
	public static RecommendData parse(String jsonString) 
			throws IOException, JSONException {
		RecommendData recommendData = null; 
		JSONObject jobj = new JSONObject(jsonString);
		// getInt and getString throw JSONException when a key is missing, so a reply with code 0
		// must carry all six fields; any other code returns null.
		int code = jobj.getInt("code");
		// code 为 0 表示成功
		if(0 == code) {
			int id = jobj.getInt("id");
			String iconurl = jobj.getString("icon");
			String title = jobj.getString("title");
			String description = jobj.getString("description");
			String link = jobj.getString("link");
			String target = jobj.getString("package");
			recommendData = new RecommendData(id, iconurl, title, 
					description, link, target);
		}
		return recommendData;
	}
}
