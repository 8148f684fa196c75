/*
 * Asks the server to create an out-trade number for an existing pay_id and returns the details
 * needed to start a payment. The reply's result object supplies the amount, product name,
 * description, trade number and notify URL, which are copied into a new AliPay object. Status "1"
 * means success, and connectivity or parse problems produce failure messages.
 */
package com.landero.task;

import android.content.Context;

import com.landero.R;
import com.landero.model.AliPay;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOutTradeNoAsyncTask extends BlockingUiAsyncTask<HashMap<String, String>, AliPay> {

	public CreateOutTradeNoAsyncTask(Context context,OnTaskCompleteListener<AliPay> listener) {
		super(context,listener);
	}
	
	public String createUrl(Map<String, String> param){
		StringBuffer temp = new StringBuffer();
		temp.append("http://www.school-api.example/")
				.append("index.php?m=Admin&c=Mstu&a=createOutTradeNo")
				.append("&pay_id=").append(param.get("pay_id"));
		String url = temp.toString();
		return url;
	}

	/**
	 * Only params[0] is read, and only its pay_id key; if that key is missing, the request sends
	 * pay_id=null.
	 */
	@Override
	protected TaskResult<AliPay> doInBackground(HashMap<String, String>... params) {
		TaskResult<AliPay> result = new TaskResult<AliPay>();
		if (HTTPHelper.checkNetWorkStatus(context)) {
			HttpResult hr = HTTPHelper.executeHttpGet(createUrl(params[0]), context);
			if (hr.getState() == 1) {
				try {
					JSONObject o = new JSONObject(hr.getResult());
					if ("1".equals(o.getString("status"))) {
						result.setSuccess(true);
						// Each field is looked up again from the result object; a missing field
						// throws, and the catch turns the result into a failure even though
						// success was already set.
						AliPay pay = new AliPay();
						// getDouble also accepts a numeric string, so an amount of "12.50" becomes
						// 12.5.
						pay.setPrice(o.getJSONObject("result").getDouble("amount"));
						pay.setProduct_name(o.getJSONObject("result").getString("product_name"));
						pay.setProduct_description(o.getJSONObject("result").getString("product_description"));
						pay.setOut_trade_no(o.getJSONObject("result").getString("out_trade_no"));
						pay.setNotify_url(o.getJSONObject("result").getString("notify_url"));
						result.setResult(pay);
					} else {
						result.setSuccess(false);
					}
					// The server message is kept both on success and when the status is not "1".
					result.setMessage(o.getString("message"));
				} catch (JSONException e) {
					result.setSuccess(false);
					result.setMessage("支付失败【网络异常】");
				}
			} else {
				result.setSuccess(false);
				result.setMessage("支付失败【网络异常】");
			}
		} else {
			result.setSuccess(false);
			result.setMessage(context.getResources().getString(R.string.net_is_close));
		}
		return result;
	}

}
