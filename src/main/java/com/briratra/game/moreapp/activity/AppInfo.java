package com.briratra.game.moreapp.activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Attribute bag keyed by the KEY_ constants; each getter returns null for a key that was never
 * set.
 */
public class AppInfo {
	public static final String KEY_PACKAGE = "package";
	public static final String KEY_ICON = "icon";
	/**
	 * The description is stored under the "name" key, so set it with KEY_DESCRIPTION rather than
	 * "description".
	 */
	public static final String KEY_DESCRIPTION = "name";
	public static final String KEY_CATEGORY = "category";

	private Map<String, String> valueMap = new HashMap<String, String>();

	public AppInfo() {
	}

	/**
	 * Get packageName attribute.
	 * 
	 * @return
	 */
	public String getPackageName() {
		return valueMap.get(KEY_PACKAGE);
	}

	/**
	 * Get description attribute.
	 * 
	 * @return
	 */
	public String getDescription() {
		return valueMap.get(KEY_DESCRIPTION);
	}

	/**
	 * Get category attribute.
	 * 
	 * @return
	 */
	public String getCategory() {
		return valueMap.get(KEY_CATEGORY);
	}

	/**
	 * Get icon of app
	 */
	public String getIconUrl() {
		return valueMap.get(KEY_ICON);
	}

	/**
	 * Set attribute for key.
	 * 
	 * @param key
	 * @param value
	 */
	public void setAttribute(String key, String value) {
		valueMap.put(key, value);
	}
}
