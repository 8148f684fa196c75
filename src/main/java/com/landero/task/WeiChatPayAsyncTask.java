/*
 * Requests a WeChat payment order for a given pay_id with a GET call, then maps the JSON reply
 * into a WeiChatPay. The fields read, appid, partnerid, prepayid, noncestr, timestamp, package and
 * sign, are the ones a client-side payment request needs. Any failure yields an unsuccessful
 * TaskResult with a message.
 */
package com.landero.task;

import android.content.Context;

import com.landero.R;
import com.landero.model.WeiChatPay;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加订单
 * 
 * 
 */
public class WeiChatPayAsyncTask extends
		BlockingUiAsyncTask<HashMap<String, String>, WeiChatPay> {

	public WeiChatPayAsyncTask(Context context,
			OnTaskCompleteListener<WeiChatPay> listener) {
		super(context, listener);
	}

	public String createUrl(Map<String, String> param) {
		StringBuffer temp = new StringBuffer();
		temp.append("http://www.study-app.example/")
				.append("pay/wechatpay/unifiedorder.php?").append("pay_id=").append(param.get("pay_id"));
		String url = temp.toString();
		return url;
	}

	@Override
	protected TaskResult<WeiChatPay> doInBackground(
			HashMap<String, String>... params) {
		TaskResult<WeiChatPay> result = new TaskResult<WeiChatPay>();
		// 首先判断网络状态
		if (HTTPHelper.checkNetWorkStatus(context)) {
			HttpResult hr = HTTPHelper.executeHttpGet(createUrl(params[0]),
					context);
			if (hr.getState() == 1) {
				// 如果请求成功，再判断返回的数据
				try {
					JSONObject o = new JSONObject(hr.getResult());
					// Unlike the other tasks, status is read with getInt, which also accepts a
					// numeric string such as "1". A non-numeric status throws into the catch.
					if ( 1 == o.getInt("status")) {
						WeiChatPay pay = new WeiChatPay();
						result.setSuccess(true);
						pay.setAppid(o.getJSONObject("result").getString("appid"));
						// The reply's partnerid, noncestr and prepayid are stored in the mch_id,
						// nonce_str and prepay_id fields.
						pay.setMch_id(o.getJSONObject("result").getString("partnerid"));
						pay.setNonce_str(o.getJSONObject("result").getString("noncestr"));
						pay.setPrepay_id(o.getJSONObject("result").getString("prepayid"));
						pay.setSign(o.getJSONObject("result").getString("sign"));
						// timestamp is read as a long, and a non-numeric value throws
						// JSONException.
						pay.setTimestamp(o.getJSONObject("result").getLong("timestamp"));
						pay.setPackageStr(o.getJSONObject("result").getString("package"));
						result.setResult(pay);
					} else {
						// The server's message is not read on this branch, so the caller sees only
						// the fixed text.
						result.setSuccess(false);
						result.setMessage("添加订单失败【网络异常】");
					}
				} catch (JSONException e) {
					result.setSuccess(false);
					result.setMessage("添加订单失败【网络异常】");
				}
			} else {
				result.setSuccess(false);
				result.setMessage("添加订单失败【网络异常】");
			}
		} else {
			result.setSuccess(false);
			result.setMessage(context
					.getResources().getString(R.string.net_is_close));
		}
		return result;
	}
}
