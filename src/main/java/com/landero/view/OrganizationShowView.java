/*
 * Shows a pull-to-refresh list of organizations fetched once by an asynchronous task. init
 * inflates the layout and calls loadOrganization, which builds request parameters from the last
 * known map location, the keyword and the page number, then runs the task. On success the result
 * becomes the adapter's data and item taps open a detail screen for that organization. The
 * organizations list doubles as a loaded flag, so later calls do nothing once a result has
 * arrived.
 */
package com.landero.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.landero.R;
import com.landero.activity.OrganizationDetailActivity;
import com.landero.adapter.OrganizationListAdapter;
import com.landero.model.Organization;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.GetOrganizationListAsyncTask;
import com.landero.util.AMapHelper;
import com.landero.util.NormalApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrganizationShowView extends LinearLayout {
	private PullToRefreshListView listView;
	private Context context;
	private OrganizationListAdapter adapter;
	private List<Organization> organizations;
	/**
	 * Page number sent with the request, 1 at construction.
	 */
	private int count=1;
	private String keyword;

	public OrganizationShowView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public OrganizationShowView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		init();
	}
	/**
	 * keyword is set before init, so the first request is already filtered by name.
	 */
	public OrganizationShowView(Context context,String keyword) {
		super(context);
		this.context = context;
		this.keyword=keyword;
		init();
	}

	public void init() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.organization_view, this);
		listView = (PullToRefreshListView) findViewById(R.id.organization_listview);
		loadOrganization();
		MobclickAgent.onPageStart("MainScreen"); //统计页面
		MobclickAgent.onPageEnd("MainScreen");
	}

	/**
	 * Only stores the keyword; no request is made, and once organizations is set loadOrganization
	 * will not fetch again.
	 */
	public void setKeyWord(String key){
		this.keyword=key;
	}
	
	public void loadOrganization() {
		if (organizations==null) {
			GetOrganizationListAsyncTask task=new GetOrganizationListAsyncTask(context, new BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<Organization>>() {

				@Override
				public void onSuccess(BlockingUiAsyncTask.TaskResult<ArrayList<Organization>> result) {
					// Rechecked here because more than one task can be started before the first
					// result arrives; only the first success installs the adapter.
					if(organizations==null){
						organizations=result.getResult();
						adapter=new OrganizationListAdapter(context, organizations);
						listView.setAdapter(adapter);
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
								Intent intent=new Intent(context,OrganizationDetailActivity.class);
								Bundle bd=new Bundle();
								// Click positions are shifted by one: position 1 reads
								// organizations index 0, so position 0 maps to no organization.
								bd.putString("id", organizations.get(position - 1).getId());
								bd.putString("latitude", organizations.get(position - 1).getLat());
								bd.putString("longitude", organizations.get(position - 1).getLng());
								intent.putExtras(bd);
								((Activity)context).startActivity(intent);
							}
						});
					}
				}

				@Override
				public void onFailed(BlockingUiAsyncTask.TaskResult<ArrayList<Organization>> result) {
					// On failure organizations stays null, so a later loadOrganization call tries
					// the request again.
					Toast.makeText(context,result.getMessage() , Toast.LENGTH_SHORT).show();
				}
			});
				
			
			HashMap<String, String> params=new HashMap<String, String>();
			// The context must be an Activity whose application is NormalApplication.
			AMapHelper aMapHelper=((NormalApplication)((Activity) context).getApplication()).getaMapHelper();
			// Location is optional: lat and lng are sent only when a helper exists and has a last
			// location, each as a decimal string.
			if(aMapHelper!=null)
			if(aMapHelper.getLastAvailableLocation()!=null){
				params.put("lat", aMapHelper.getLastAvailableLocation().getLatitude()+"");
				params.put("lng", aMapHelper.getLastAvailableLocation().getLongitude()+"");
			}
			if(!TextUtils.isEmpty(keyword)){
				params.put("name", keyword);
			}
				params.put("page", count+"");
				
				if(!TextUtils.isEmpty(keyword)){
					params.put("name", keyword);
				}
			task.execute(params);
		}
	}
}
