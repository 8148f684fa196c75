/*
 * Fetches the orders for one uid in the background and returns them as a list of Order objects
 * inside a TaskResult. doInBackground checks network status, GETs the URL built by createUrl
 * through HTTPHelper, and maps each element of result.data in the JSON reply onto an Order. Every
 * failure path sets success to false with a message.
 */
package com.landero.task;

import android.content.Context;

import com.landero.R;
import com.landero.model.Order;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMyOrderListAsyncTask extends
		BlockingUiAsyncTask<HashMap<String, String>, ArrayList<Order>> {


	public GetMyOrderListAsyncTask(Context context,
			OnTaskCompleteListener<ArrayList<Order>> listener) {
		super(context, listener);
	}

	/**
	 * Only the uid entry is read. A missing key is appended as the text null, because
	 * StringBuffer.append writes a null String that way.
	 */
	public String createUrl(Map<String, String> param) {
		StringBuffer temp = new StringBuffer();
		temp.append("http://www.campus-tutor.example/")
		.append("index.php?m=Admin&c=Mstu&a=orderPayed&uid=")
		.append(param.get("uid"));
		String url = temp.toString();
		return url;
	}

	@Override
	protected TaskResult<ArrayList<Order>> doInBackground(
			HashMap<String, String>... params) {
		TaskResult<ArrayList<Order>> result = new TaskResult<ArrayList<Order>>();
		if(HTTPHelper.checkNetWorkStatus(context)){
			// Only the first map passed to execute is used, so callers must pass at least one.
			HttpResult hr = HTTPHelper.executeHttpGet(createUrl(params[0]), context);
			if(hr.getState() == 1){
				try {
					JSONObject o = new JSONObject(hr.getResult());
					// getString coerces a numeric value, so both 1 and "1" count as success. Any
					// other status leaves the list unset.
					if("1".equals(o.getString("status"))){
						result.setSuccess(true);
						// Success is marked before parsing, but any JSONException below jumps to
						// the catch, which resets it to false. The list is stored only after every
						// element is read, so a partial list is never returned.
						JSONArray arr = o.getJSONObject("result").getJSONArray("data");
						ArrayList<Order> trs = new ArrayList<Order>();
						for (int i = 0; i < arr.length(); i++) {
							JSONObject ot = arr.getJSONObject(i);
							Order tr = new Order();
							tr.setId(ot.getString("id"));
							tr.setTime(ot.getString("createtime"));
							tr.setPrice(ot.getString("amount"));
							tr.setPay_id(ot.getString("pay_id"));
							// status and type are read as ints, so a non-numeric value throws and
							// fails the whole load.
							tr.setStatus(ot.getInt("status"));
							tr.setType(ot.getInt("type"));
							tr.setCourseid(ot.getString("course_id"));
							tr.setCoursename(ot.getString("course_name"));
							tr.setContent(ot.getString("content"));
							tr.setCoursenums(ot.getString("course_nums"));
							tr.setAmount(ot.getString("amount"));
							tr.setOrganizationphone(ot.getString("institution_telephone"));
							tr.setOrganization_name(ot.getString("institution_name"));
							tr.setOrganizationplace(ot.getString("institution_address"));
							tr.setDingdanbianhao(ot.getString("out_trade_no"));
							tr.setCourseurl(ot.getString("course_image"));
							tr.setOrganizationurl(ot.getString("logo_url"));
							tr.setPaycode(ot.getString("xiaofeima"));
							trs.add(tr);
						}
						result.setResult(trs);

					} else {
						result.setSuccess(false);
					}
					// The server's message is kept on both outcomes. If the key is absent, the
					// catch turns even a parsed list into a failure.
					result.setMessage(o.getString("message"));
				} catch (JSONException e) {
					result.setSuccess(false);
					result.setMessage("加载订单【网络异常】");
				}
			}else{
				result.setSuccess(false);
				result.setMessage("加载订单【网络异常】");
			}
		}else{
			result.setSuccess(false);
			result.setMessage(context.getResources().getString(R.string.net_is_close));
		}
		return result;
	}




}
