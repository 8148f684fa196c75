package com.landero.activity;

import android.app.Activity;
import android.widget.Toast;

import com.landero.R;
import com.landero.model.AliPay;
import com.landero.model.WeiChatPay;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.CreateOutTradeNoAsyncTask;
import com.landero.task.WeiChatPayAsyncTask;
import com.landero.util.WChatPayUtil;

import java.util.HashMap;

/**
 * The pay step after an order is made: WeChat through WChatPayUtil, or Alipay with a trade number.
 * The order is paid only when the provider tells the server so, which the app does not see here;
 * the user is told it is still unpaid.
 */
final class Payment {

	static final String WECHAT = "1";
	static final String ALIPAY = "2";
	static final String UNPAID = "订单已提交，尚未支付";

	private Payment() {
	}

	static void pay(final Activity activity, String payId, String payType) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pay_id", payId);
		if (WECHAT.equals(payType)) {
			new WeiChatPayAsyncTask(activity, new BlockingUiAsyncTask.OnTaskCompleteListener<WeiChatPay>() {
				@Override
				public void onSuccess(BlockingUiAsyncTask.TaskResult<WeiChatPay> result) {
					new WChatPayUtil(activity).pay(result.getResult());
					Toast.makeText(activity, UNPAID, Toast.LENGTH_LONG).show();
				}

				@Override
				public void onFailed(BlockingUiAsyncTask.TaskResult<WeiChatPay> result) {
					Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}).execute(params);
		} else {
			new CreateOutTradeNoAsyncTask(activity, new BlockingUiAsyncTask.OnTaskCompleteListener<AliPay>() {
				@Override
				public void onSuccess(BlockingUiAsyncTask.TaskResult<AliPay> result) {
					Toast.makeText(activity, activity.getString(R.string.install_alipay) + "，" + UNPAID + "（"
							+ result.getResult().getOut_trade_no() + "）", Toast.LENGTH_LONG).show();
				}

				@Override
				public void onFailed(BlockingUiAsyncTask.TaskResult<AliPay> result) {
					Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}).execute(params);
		}
	}
}
