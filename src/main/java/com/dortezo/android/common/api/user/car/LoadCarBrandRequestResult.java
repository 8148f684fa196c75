/*
 * Turns a car brand list response into CarBrand objects. Each icon is a full path built from the
 * RootApi getModuleApi(5) base and the brand's "img" name. On retcode "1001" it reads "val" and
 * the "brands" array from "return". Other codes take a message from ResultCodeUtil or UserCodeUtil
 * only.
 */
package com.dortezo.android.common.api.user.car;

import android.content.Context;

import com.dortezo.android.common.api.RootApi;
import com.dortezo.android.common.api.model.CarBrand;
import com.dortezo.android.common.api.user.UserCodeUtil;
import com.dortezo.android.common.normal.ResultCodeUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadCarBrandRequestResult {
	
	
	public static final String PARSE_ERROR = "\u7459\uff46\u703d\u93c1\u7248\u5d41\u9351\u6d2a\u654a";
	public static final String successCode = "1001";

	private String resultMsg;
	/**
	 * Null until a response with at least one brand arrives; an empty array does not replace an
	 * earlier list.
	 */
	private ArrayList<CarBrand> cbs = null;
	private boolean ifSucess;
	
	public void parseUser(String result,Context context){
		try {
			JSONObject json = new JSONObject(result);
			if(successCode.equals(json.getString("retcode"))){
				JSONObject jsonReturn = json.getJSONObject("return");
				ifSucess = true;
				resultMsg = jsonReturn.getString("val");
				JSONArray brands = jsonReturn.getJSONArray("brands");
				if(brands!=null&&brands.length()>0){
					// The base path is fetched once before the loop and reused for every icon: for
					// a base "B" and img "x.png" the icon is "B/x.png".
					String path = RootApi.getInstance(context).getModuleApi(5);
					cbs = new ArrayList<CarBrand>();
					for (int i = 0; i < brands.length(); i++) {
						CarBrand cb = new CarBrand();
						cb.setId(brands.getJSONObject(i).getString("id"));
						cb.setChar_idx(brands.getJSONObject(i).getString("char_idx"));
						cb.setName(brands.getJSONObject(i).getString("name"));
						cb.setIcon(path+"/"+brands.getJSONObject(i).getString("img"));
						cbs.add(cb);
					}
				}
			}else{
				// With no match in either table, resultMsg is null.
				String msg = ResultCodeUtil.getResultMsg(json.getString("retcode"));
				if(msg == null){
					msg = UserCodeUtil.getResultMsg(json.getString("retcode"));
				}
				this.resultMsg = msg;
				ifSucess = false;
			}
		} catch (JSONException e) {
			// If this throws after ifSucess was set, failure is reported, and cbs may hold a
			// partial list.
			ifSucess = false;
			this.resultMsg = PARSE_ERROR + e.getMessage().toString();
			e.printStackTrace();
		}
	}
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
	public ArrayList<CarBrand> getCbs() {
		return cbs;
	}
	public void setCbs(ArrayList<CarBrand> cbs) {
		this.cbs = cbs;
	}
}
