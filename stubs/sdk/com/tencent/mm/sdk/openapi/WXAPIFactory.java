package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's factory (the SDK cannot be had here). WeChat pay is a billing
 * service: the device reports no installed WeChat unless a test sets installedVersion, and a sent
 * request pays nothing.
 */
public class WXAPIFactory {

	/** The WeChat API level this device reports; 0, none installed, unless a test sets one. */
	public static int installedVersion = 0;

	/** The last request handed to WeChat, or null; nothing acts on it. */
	public static BaseReq lastRequest;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return installedVersion > 0;
			}

			@Override
			public int getWXAppSupportAPI() {
				return installedVersion;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				lastRequest = req;
				return installedVersion > 0;
			}
		};
	}
}
