package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** Stand-in for the WeChat SDK's API (the SDK cannot be had here); WXAPIFactory makes one. */
public interface IWXAPI {

	boolean registerApp(String appId);

	/** The API level of the installed WeChat, 0 when none is installed. */
	int getWXAppSupportAPI();

	boolean sendReq(BaseReq req);
}
