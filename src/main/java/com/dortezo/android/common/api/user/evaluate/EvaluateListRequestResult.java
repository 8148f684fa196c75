/*
 * Parses a reply holding a list of evaluations into Evaluate objects, along with a success flag
 * and a message. Each item supplies its content, score and timestamp, plus uid, avatar, nick and
 * identity copied from its nested user object. Callers run parseUser and then read getEvaluates,
 * which stays null when the list is empty. The user field is only ever cleared here and never
 * filled.
 */
package com.dortezo.android.common.api.user.evaluate;

import android.content.Context;

import com.dortezo.android.common.api.model.Evaluate;
import com.dortezo.android.common.api.model.User;
import com.dortezo.android.common.api.user.UserCodeUtil;
import com.dortezo.android.common.normal.ResultCodeUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateListRequestResult {

	public static final String successCode = "1001";

	private String resultMsg;
	private User user;
	private boolean ifSucess;
	private ArrayList<Evaluate> evaluates=null;

	public void parseUser(String result, Context context) {
		try {
			JSONObject o = new JSONObject(result);
			if (successCode.equals(o.getString("retcode"))) {
				JSONObject returnO = o.getJSONObject("return");
				// getJSONArray throws when "assess" is missing, so a success retcode with no list
				// still ends in the catch and reports failure.
				JSONArray data = returnO.getJSONArray("assess");
				this.ifSucess = true;
				resultMsg = returnO.getString("val");
				
				if(data!=null&&data.length()>0){
					// The list is created only when there is at least one item. An empty array
					// leaves evaluates at its earlier value, which is null on a fresh instance.
					evaluates=new ArrayList<Evaluate>();
					for (int i = 0; i < data.length(); i++) {
						JSONObject eleObj=data.getJSONObject(i);
						Evaluate ele=new Evaluate();
						ele.setContent(eleObj.getString("content"));
						// getInt truncates numbers, so a score of 4.5 is stored as 4.
						ele.setScore(eleObj.getInt("score"));
						// The timestamp is stored as the long it was given, with no unit
						// conversion here.
						ele.setCreateTime(eleObj.getLong("timestamp"));
						// Each item needs a nested "user" object, and that object needs a
						// "user_auth" object. A missing key in any item aborts the whole loop,
						// keeps only the items added before it and reports failure.
						ele.setUid(eleObj.getJSONObject("user").getInt("uid"));
						// Every getJSONObject("user") call re-reads the same nested object from
						// eleObj, so all four user reads refer to one object.
						ele.setUserHeader(eleObj.getJSONObject("user").getString("profile_img"));
						ele.setUsername(eleObj.getJSONObject("user").getString("nick"));
						ele.setIdentity(eleObj.getJSONObject("user").getJSONObject("user_auth").getInt("identity"));
						evaluates.add(ele);
					}
				}
			} else {
				String msg = ResultCodeUtil.getResultMsg(o
						.getString("retcode"));
				if (msg == null)
					msg = UserCodeUtil.getResultMsg(o.getString("retcode"));

				resultMsg = msg;
				this.ifSucess = false;

			}
		} catch (JSONException e) {
			// This overrides the ifSucess=true set earlier in the success branch, so a partial
			// list never comes with a success flag.
			this.ifSucess = false;
			user = null;
			resultMsg = PARSE_ERROR + e.getMessage().toString();
			e.printStackTrace();
		}
	}

	public static final String PARSE_ERROR = "\u7459\uff46\u703d\u93c1\u7248\u5d41\u9351\u6d2a\u654a";

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public ArrayList<Evaluate> getEvaluates() {
		return evaluates;
	}

	public void setEvaluates(ArrayList<Evaluate> evaluates) {
		this.evaluates = evaluates;
	}

	public boolean isIfSucess() {
		return ifSucess;
	}

	public void setIfSucess(boolean ifSucess) {
		this.ifSucess = ifSucess;
	}

}
