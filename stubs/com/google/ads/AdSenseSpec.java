/*
 * Stand-in for the ad service's request settings, which can't be had here: a Serializable
 * holder for what the game sets, so an Ad can travel as an Intent extra.
 */
package com.google.ads;

import java.io.Serializable;

public class AdSenseSpec implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum AdType {
		TEXT_IMAGE
	}

	public enum ExpandDirection {
		TOP, BOTTOM
	}

	private final String mClientId;
	private String mCompanyName;
	private String mAppName;
	private AdType mAdType;
	private String mKeywords;
	private String mChannel;
	private ExpandDirection mExpandDirection;
	private boolean mAdTestEnabled;

	public AdSenseSpec(String clientId) {
		mClientId = clientId;
	}

	public AdSenseSpec setCompanyName(String companyName) {
		mCompanyName = companyName;
		return this;
	}

	public AdSenseSpec setAppName(String appName) {
		mAppName = appName;
		return this;
	}

	public AdSenseSpec setAdType(AdType adType) {
		mAdType = adType;
		return this;
	}

	public AdSenseSpec setKeywords(String keywords) {
		mKeywords = keywords;
		return this;
	}

	public AdSenseSpec setChannel(String channel) {
		mChannel = channel;
		return this;
	}

	public AdSenseSpec setExpandDirection(ExpandDirection expandDirection) {
		mExpandDirection = expandDirection;
		return this;
	}

	public AdSenseSpec setAdTestEnabled(boolean adTestEnabled) {
		mAdTestEnabled = adTestEnabled;
		return this;
	}
}
