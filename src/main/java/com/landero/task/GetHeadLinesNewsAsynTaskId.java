/*
 * Fetches headline titles from a fixed portal endpoint off the UI thread and returns them as
 * HeadLinesNews items inside a TaskResult. doInBackground checks connectivity and sends a GET to
 * the URL from createUrl. When the HTTP state is 1 and the reply's "status" is "1", it turns each
 * key of the "result" object into an item id and that key's string value into the title. A non-"1"
 * status or any parse exception gives an unsuccessful result with a fixed message. With no
 * network, or another HTTP state, the result comes back with nothing set.
 */
package com.landero.task;

import android.content.Context;
import android.util.Log;

import com.landero.model.HeadLinesNews;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHeadLinesNewsAsynTaskId extends
		BlockingUiAsyncTask<HashMap<String, String>, ArrayList<HeadLinesNews>> {
	public GetHeadLinesNewsAsynTaskId(Context context,
			OnTaskCompleteListener<ArrayList<HeadLinesNews>> listener) {
		super(context, listener);
	}

	/**
	 * The map is ignored, so every call builds the same URL.
	 */
	public String createUrl(Map<String, String> parma) {
		StringBuilder temp = new StringBuilder();
		temp=temp.append("http://www.campus-portal.example/").append("index.php?m=Admin&c=Mstu&a=toutiao");
		String url = temp.toString();
		return url;

	}

	@Override
	protected TaskResult<ArrayList<HeadLinesNews>> doInBackground(
			HashMap<String, String>... params) {
		TaskResult<ArrayList<HeadLinesNews>> result = new TaskResult<ArrayList<HeadLinesNews>>();
		if (HTTPHelper.checkNetWorkStatus(context)) {
			Log.d("news1", "网络请求数据时，网络没问题----1--！！！");
			HttpResult hr = HTTPHelper.executeHttpGet(createUrl(params[0]),
					context);
			if (hr.getState() == 1) {
				Log.d("news1", "可以网络请求数据了--2--");
				JSONObject oo = null;
				try {
					oo = new JSONObject(hr.getResult());
					if("1".equals(oo.getString("status"))){
						Log.d("news1", "开始解析数据了--3--");
						result.setSuccess(true);
					JSONObject o=oo.getJSONObject("result");
					ArrayList<HeadLinesNews> hlns = new ArrayList<HeadLinesNews>();
					// every key of the result object is a news id, its value the title
					JSONArray id=o.names();
					// On an empty "result" object names() returns null, so this call throws and
					// the catch reports failure instead of an empty list.
					Log.d("headLine", "json解析的内容的key的值----->"+id.toString());
					for (int i = 0; i < id.length(); i++) {
						HeadLinesNews hln = new HeadLinesNews();
						String key=id.getString(i);
						hln.setId(key);
						hln.setTitle(o.getString(key));
						
						Log.d("headLine", "json解析的实体类的内容------>" + hln.toString());
						hlns.add(hln);
					}
					Log.d("headLine", "开始将解析到的数据设置到Result里----->");
					result.setResult(hlns);
					Log.v("headLine", "json解析的结果------>" + result.getResult());
					// The server message is copied only on this path. If "message" is missing,
					// this throws after success was set to true, and the catch resets it to false.
					result.setMessage(oo.getString("message"));
				}else{
					result.setSuccess(false);
					Log.d("news1", "数据解析失败了--4--");
					result.setMessage("头条信息加载失败");
				}
				} catch (Exception e) {
					result.setSuccess(false);
					result.setMessage("头条信息加载失败");
				}
			}
		}
		return result;
	}

}
