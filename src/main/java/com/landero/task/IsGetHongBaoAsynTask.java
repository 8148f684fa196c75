/*
 * Queries the haveHongbao action for a hongbao_id and mobile pair and returns an IsGetHongBao
 * holding the raw status, message and result strings. It does not interpret status: success
 * reflects only whether the request went through and parsed, and the server's verdict stays inside
 * the returned object.
 */
package com.landero.task;

import android.content.Context;
import android.util.Log;

import com.landero.model.IsGetHongBao;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IsGetHongBaoAsynTask extends BlockingUiAsyncTask<HashMap<String, String>, IsGetHongBao>{

	public IsGetHongBaoAsynTask(Context context,
			OnTaskCompleteListener<IsGetHongBao> listener) {
		super(context,listener);
	}
	
	public String createUrl(Map<String, String> param) {
		StringBuffer temp = new StringBuffer();

		// Both values are appended unencoded, and the finished address is logged at verbose level.
		temp.append("http://www.school-host.example/").append("index.php?m=Admin&c=Mstu&a=haveHongbao").append("&hongbao_id="+param.get("hongbao_id")).append("&mobile="+param.get("mobile"));

		String url = temp.toString();
		 Log.v("hongbao", "领取红包的网址------>"+url);
		return url;
	}

	@Override
	protected TaskResult<IsGetHongBao> doInBackground(
			HashMap<String, String>... params) {
		TaskResult<IsGetHongBao> result = new TaskResult<IsGetHongBao>();
		if(HTTPHelper.checkNetWorkStatus(context)){
			HttpResult hr = HTTPHelper.executeHttpGet(createUrl(params[0]), context);
			IsGetHongBao ighb = new IsGetHongBao();
			// Success and a fixed failure message are set before parsing; a good reply leaves that
			// message unchanged, and the server's own message goes into the IsGetHongBao instead.
			result.setSuccess(hr.getState() == 1);
			result.setMessage("红包信息加载失败【网络异常】");
			if (hr.getState() == 1) {
				try {
					JSONObject o = new JSONObject(hr.getResult());
					ighb.setFlag(o.getString("status"));
					ighb.setMessage(o.getString("message"));
					// The fields are read in order, so if result is missing, flag and message stay
					// filled while success is reset to false.
					ighb.setResult(o.getString("result"));
				} catch (JSONException e) {
					result.setSuccess(false);
					e.printStackTrace();
				}
			}
			Log.w("hongbao", "从网络获取是否领取红包的结果----->"+ighb.toString());	
			// An IsGetHongBao is attached even when the request failed, with none of its setters
			// called.
			result.setResult(ighb);
		}
		else{
			result.setSuccess(false);
			result.setMessage("您未能获取验证码！请尝试刷新一下");
		}
		return result;
	}

}
