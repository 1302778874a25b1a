/*
 * Intent extra keys the score activity reads to configure requests.
 */
package com.briratra.score;

public class Constants {
	public final static String FLOAT = "float";
	public final static String ASC = "asc";
	public final static String SERVER = "server";
	public final static String CATEGORY = "category";
}
