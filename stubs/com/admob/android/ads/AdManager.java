/*
 * Stand-in for the AdMob ad library's AdManager, which no registry serves: it only keeps the
 * publisher id; no ad is ever requested.
 */
package com.admob.android.ads;

public class AdManager {

	private static String publisherId;

	public static void setPublisherId(String id) {
		publisherId = id;
	}
}
