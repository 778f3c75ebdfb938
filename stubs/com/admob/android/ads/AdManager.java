/*
 * Stand-in for the AdMob ad library's AdManager, which no registry serves: no ad is ever
 * requested, so the publisher id goes unused.
 */
package com.admob.android.ads;

public class AdManager {

	public static void setPublisherId(String id) {
	}
}
