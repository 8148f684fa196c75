/*
 * Loads the headline news list. createUrl returns a fixed query and ignores its map, yet
 * doInBackground reads params[0], so the task must be executed with at least one argument, which
 * may be null. On status "1", each element of the "result" array becomes a HeadLinesNews with id,
 * author, title, views, content and create_time, and the server's "message" is kept.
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

/**
 * 头条新闻
 *
 */
public class GetHeadLinesNewsAsynTask extends BlockingUiAsyncTask<HashMap<String, String>,ArrayList<HeadLinesNews>>{

	public GetHeadLinesNewsAsynTask(Context context, OnTaskCompleteListener<ArrayList<HeadLinesNews>> listener) {
		super(context, listener);
		
	}
	
	public String createUrl(Map<String, String> parma){
		
		StringBuilder temp = new StringBuilder();
		temp.append("http://www.learnhub.example/").append("index.php?m=Admin&c=Mstu&a=toutiaoInfo");
		
		String url = temp.toString();
		return url;
	}

	@Override
	protected TaskResult<ArrayList<HeadLinesNews>> doInBackground(HashMap<String, String>... params) {
		
		TaskResult<ArrayList<HeadLinesNews>> result = new TaskResult<ArrayList<HeadLinesNews>>();
		if(HTTPHelper.checkNetWorkStatus(context)){  
			
			HttpResult hr = HTTPHelper.executeHttpGet(createUrl(params[0]), context);
			
			if(hr.getState() == 1){        //返回成功
				
				JSONObject oo;
				try {
					
					oo = new JSONObject(hr.getResult());
					String status = oo.getString("status");  //状态
					
					if("1".equals(status)){    
						result.setSuccess(true);
						JSONArray o = oo.getJSONArray("result");
						ArrayList<HeadLinesNews> hlns = new ArrayList<>();
						for(int i =0 ; i < o.length(); i++){
							
							JSONObject json = o.getJSONObject(i);
							HeadLinesNews hln = new HeadLinesNews();
							hln.setId(json.getString("id"));
							hln.setAuthor(json.getString("author"));
							hln.setTitle(json.getString("title"));
							hln.setViews(json.getString("views"));
							hln.setContent(json.getString("content"));
							hln.setCreate_time(json.getString("create_time"));
							hlns.add(hln);
						}
						
						// The message is read after the loop but before the list is stored. A
						// missing "message" key throws into the catch, which sets success to false
						// and leaves the result list unset.
						result.setMessage(oo.getString("message"));
						
						result.setResult(hlns);
						Log.v("headLine","json解析的结果------>"+String.valueOf(result.getResult()));
						
					}else{
						result.setSuccess(false);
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
