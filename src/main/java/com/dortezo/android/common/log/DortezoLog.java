package com.dortezo.android.common.log;

import android.util.Log;

/** The library's log: everything goes to the Android log under the tag "dortezo". */
public class DortezoLog {

	private static final String TAG = "dortezo";

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	/** An error, with the object that met it. */
	public static void logE(Throwable e, Object source) {
		Log.e(TAG, source == null ? "" : source.getClass().getName(), e);
	}
}
