/*
 * Parses a reply carrying a score. On success it also stores the whole raw reply text in the
 * private "uData" shared preferences under "data". The score comes from return.score, read as a
 * double and narrowed to float. resultMsg is set only on the failure paths.
 */
package com.dortezo.android.common.api.user.evaluate;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortezo.android.common.api.user.UserCodeUtil;
import com.dortezo.android.common.normal.ResultCodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyScroeRequestResult {
	

	public static final String successCode="1001";

	private String resultMsg;
	private boolean ifSucess;
	private float score;
	
	
	
	public void parseUser(String result,Context context){
		try {
			JSONObject o=new JSONObject(result);
			if(successCode.equals(o.getString("retcode"))){
				// The reply is saved before "return" is read, so a success reply that then fails
				// to parse is still written. commit writes synchronously on the calling thread.
				// context is used only on this path.
				SharedPreferences share = context.getSharedPreferences("uData",
						Context.MODE_PRIVATE);
				share.edit().putString("data", result).commit();
				JSONObject uO=o.getJSONObject("return");
				// ifSucess is set before the score is read. If "score" is missing, the catch sets
				// it back to false.
				this.ifSucess=true;

				// For example, 4.75 becomes 4.75f. getDouble also accepts a numeric string.
				this.score=(float) uO.getDouble("score");
			}else{
				String msg=ResultCodeUtil.getResultMsg( o.getString("retcode"));
				if(msg==null)
					msg= UserCodeUtil.getResultMsg( o.getString("retcode"));
				
				resultMsg=msg;
				this.ifSucess=false;
				
			}
		} catch (JSONException e) {
			this.ifSucess=false;
			resultMsg=PARSE_ERROR+e.getMessage().toString();
			e.printStackTrace();
		}
	}
	
	
	public static final String PARSE_ERROR="\u7459\uff46\u703d\u93c1\u7248\u5d41\u9351\u6d2a\u654a";

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public boolean isIfSucess() {
		return ifSucess;
	}

	public void setIfSucess(boolean ifSucess) {
		this.ifSucess = ifSucess;
	}


	public float getScore() {
		return score;
	}


	public void setScore(float score) {
		this.score = score;
	}
}
