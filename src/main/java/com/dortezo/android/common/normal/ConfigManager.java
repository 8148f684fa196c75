package com.dortezo.android.common.normal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's persistent settings, kept in the SharedPreferences file "user", where the profile
 * parser also stores "user_id".
 */
public class ConfigManager {

	private static ConfigManager instance;
	private final Context context;
	private final SharedPreferences store;

	private ConfigManager(Context context) {
		this.context = context;
		store = context.getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	/** The settings of the application the context belongs to. */
	public static synchronized ConfigManager getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new ConfigManager(context.getApplicationContext());
		}
		return instance;
	}

	/** The value of a key, or null when none is stored. */
	public String getProperty(String key) {
		return store.getString(key, null);
	}

	public boolean updateProperty(String key, String value, Context context) {
		return store.edit().putString(key, value).commit();
	}
}
