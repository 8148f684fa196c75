/*
 * Launches WeChat payment. The constructor creates an IWXAPI under APP_ID and registers it. pay
 * copies a WeiChatPay order's fields into a PayReq and sends it, but only when the installed
 * WeChat reports an API level at or above TIMELINE_SUPPORTED_VERSION; otherwise it only shows a
 * toast.
 */
package com.landero.util;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.landero.model.WeiChatPay;

public class WChatPayUtil {

	private Context context;
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private IWXAPI api;
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001; // 支持支付的最低微信 API 版本

	public WChatPayUtil(Context context) {
		this.context=context;
		api = WXAPIFactory.createWXAPI(context, APP_ID);
		api.registerApp(APP_ID);
	}

	public void pay(WeiChatPay wcPay) {
		if (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
			PayReq req = new PayReq();
			req.appId = wcPay.getAppid();
			req.partnerId = wcPay.getMch_id();
			req.prepayId = wcPay.getPrepay_id();
			req.nonceStr = wcPay.getNonce_str();
			// PayReq.timeStamp is a String, so the value is concatenated to text.
			req.timeStamp = wcPay.getTimestamp() + "";
			req.packageValue = wcPay.getPackageStr();
			req.sign = wcPay.getSign();
			Toast.makeText(context, "正在启动微信...", Toast.LENGTH_SHORT).show();
			api.sendReq(req);
		} else {
			Toast.makeText(context, "微信版本不支持支付", Toast.LENGTH_SHORT).show();
		}
	}

}
