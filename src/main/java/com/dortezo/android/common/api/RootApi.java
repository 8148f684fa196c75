package com.dortezo.android.common.api;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * The server's module base addresses and the salt that request signatures use. Both are
 * settings, read from the asset rootapi.properties (keys module.N and key.solt).
 */
public class RootApi {

	private static RootApi instance;
	private final Properties settings = new Properties();

	private RootApi(Context context) {
		try (InputStream in = context.getAssets().open("rootapi.properties")) {
			settings.load(in);
		} catch (Exception e) {
			// no settings: every address and the salt are ""
		}
	}

	public static synchronized RootApi getInstance(Context context) {
		if (instance == null) {
			instance = new RootApi(context);
		}
		return instance;
	}

	/** Base address of the given server module, without a trailing slash. */
	public String getModuleApi(int module) {
		return settings.getProperty("module." + module, "");
	}

	public String getKeySolt() {
		return settings.getProperty("key.solt", "");
	}
}
