/*
 * Parses a JSON reply into a success flag, a message and a list of CarBrand entries. The caller
 * creates an instance, calls parseUser with the raw reply text and a Context, then reads the
 * getters. Fields are not reset at the start of a parse, so a second parse on the same instance
 * can keep a list from the first.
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

public class LoadCarStyleRequestResult {
	

	public static final String successCode="1001";

	private String resultMsg;
	private boolean ifSucess;
	
	private ArrayList<CarBrand> cbs=null;
	
	
	
	public void parseUser(String result,Context context){
		try {
			JSONObject o=new JSONObject(result);
			// Only a retcode equal to "1001" counts as success. Any other value goes to the
			// message lookup below.
			if(successCode.equals(o.getString("retcode"))){
				JSONObject uO=o.getJSONObject("return");
				this.ifSucess=true;
				resultMsg=uO.getString("val");
				// A missing "styles" key throws and ends in the catch. An empty array leaves cbs
				// null, so callers must handle a null list even when ifSucess is true.
				JSONArray arr=uO.getJSONArray("styles");
				if(arr!=null&&arr.length()>0){
					
					// The image base path is read once from RootApi module index 5 and then
					// prefixed to every entry's img value.
					String imgPath=RootApi.getInstance(context).getModuleApi(5);
					cbs=new ArrayList<CarBrand>();
					
					for(int i=0;i<arr.length();i++){
						CarBrand cb=new CarBrand();
						
						cb.setId(arr.getJSONObject(i).getString("id"));
						// The brand_id value is stored through setChar_idx, so for these entries
						// that CarBrand field holds the brand id.
						cb.setChar_idx(arr.getJSONObject(i).getString("brand_id"));
						cb.setName(arr.getJSONObject(i).getString("name"));
						// A slash is always inserted, so base B and img a.png give B/a.png, even
						// if B already ends with a slash.
						cb.setIcon(imgPath+"/"+arr.getJSONObject(i).getString("img"));
						cbs.add(cb);
					}
				}
			}else{
				// The shared code table is tried first and the user table second. If both return
				// null, resultMsg ends up null.
				String msg=ResultCodeUtil.getResultMsg( o.getString("retcode"));
				if(msg==null)
					msg= UserCodeUtil.getResultMsg( o.getString("retcode"));
				
				resultMsg=msg;
				this.ifSucess=false;
				
			}
		} catch (JSONException e) {
			// If a later element fails to parse, cbs keeps the brands already added, and failure
			// is reported.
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


	public ArrayList<CarBrand> getCbs() {
		return cbs;
	}


	public void setCbs(ArrayList<CarBrand> cbs) {
		this.cbs = cbs;
	}
}
