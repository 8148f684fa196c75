package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics SDK, which cannot be had here. It sends nothing anywhere:
 * page and sign-off events are only written to the Android log.
 */
public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public static void onPageStart(String page) {
		android.util.Log.v(TAG, "page start " + page);
	}

	public static void onPageEnd(String page) {
		android.util.Log.v(TAG, "page end " + page);
	}

	public static void onProfileSignOff() {
		android.util.Log.v(TAG, "profile sign off");
	}
}
