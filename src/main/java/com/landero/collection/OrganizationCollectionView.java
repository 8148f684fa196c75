/*
 * Lists organizations for the signed-in user, with pull-down refresh and pull-up paging,
 * optionally filtered by a keyword and sent with the last known location. Pull gestures post
 * messages to a Handler, which moves the page counter and calls loadOrganization. The fetch
 * callback ends the refresh animation, records the server's page total and rebuilds the adapter
 * with at most the first ten results. The counter count and the total pagecount are shared by the
 * listener, the handler and both callbacks; a tap opens the organization's detail screen with its
 * id and coordinates.
 */
package com.landero.collection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.landero.R;
import com.landero.activity.OrganizationDetailActivity;
import com.landero.adapter.OrganizationListAdapter;
import com.landero.model.Organization;
import com.landero.model.User;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.GetOrganizationCollectionListAsyncTask;
import com.landero.util.AMapHelper;
import com.landero.util.NormalApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrganizationCollectionView extends LinearLayout {

	/**
	 * Message codes for the handler: load the next page, reload from page 1, or only end the
	 * refresh animation.
	 */
	private static final int UPLOAD_DATA = 0;
	private static final int UPDATE_DATA = 1;
	private static final int FINISH = 2;
	private List<Organization> organizations;
	private PullToRefreshListView listView;
	private OrganizationListAdapter adapter;
	private String keyWord;
	private Context context;
	private InnerOnRefreshListener listener;
	private Handler handler;
	/**
	 * Page total from the last successful response; it stays 0 until one arrives.
	 */
	private int pagecount;
	/**
	 * Page number to request, starting at 1.
	 */
	private int count = 1;
	/**
	 * Rows actually shown: the first ten of organizations, or fewer.
	 */
	private List<Organization> datas;

	public OrganizationCollectionView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public OrganizationCollectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
		
	}

	/**
	 * The keyword is set before init, so the first request already filters by it.
	 */
	public OrganizationCollectionView(Context context, String keyWord) {
		super(context);
		this.context = context;
		this.keyWord = keyWord;
		init();

	}

	public void init() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.organization_view, this);	
		listView = (PullToRefreshListView) findViewById(R.id.organization_listview);
		// BOTH enables pulling down and pulling up, so both listener callbacks can fire.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		changetext();
		// The first load runs before the listener and handler exist; they are only needed once the
		// user pulls.
		loadOrganization();
		Log.v("orgain", "数据要请求-----0-");		
		
		listener = new InnerOnRefreshListener();
		listView.setOnRefreshListener(listener);

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// A pull-up advances the page and fetches it; a pull-down (UPDATE_DATA) goes back
				// to page 1.
				case UPLOAD_DATA:
					count++;
					loadOrganization();
					
					break;
				case UPDATE_DATA:
					count = 1;
					loadOrganization();					
					break;
				case FINISH:
					listView.onRefreshComplete();
					break;
				}
				super.handleMessage(msg);
			}

		};

		// Records a start and an end of the MainScreen page back to back for analytics.
		MobclickAgent.onPageStart("MainScreen"); // 统计页面
		MobclickAgent.onPageEnd("MainScreen");
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public void loadOrganization() {
		GetOrganizationCollectionListAsyncTask task = new GetOrganizationCollectionListAsyncTask(
				context, new BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<Organization>>() {
					@Override
					public void onSuccess(BlockingUiAsyncTask.TaskResult<ArrayList<Organization>> result) {
						// Ends the pull indicator first, whether this load came from a gesture or
						// from init.
						listView.onRefreshComplete();
						datas = new ArrayList<Organization>();
						Log.d("orgain", "数据获取成功了---2---");
						organizations = result.getResult();
						pagecount = result.getPagecount();
						Log.i("orgain", "数据的总页数---" + pagecount);
						Log.d("orgain", "获取的所有的数据-大小---->" + organizations.size());
						// At most ten rows are copied, e.g. 25 results show 10 and 4 results show
						// 4.
						if (organizations.size() >= 10) {
							for (int i = 0; i < 10; i++) {
								datas.add(organizations.get(i));
							}
						} else {
							for (int i = 0; i < organizations.size(); i++) {
								datas.add(organizations.get(i));
							}
						}
						Log.v("orgain", "每页数据的大小--" + datas.size() + "\n" + "每页数据的内容--->" + datas.toString());

						// A new adapter is set on each success, so the list shows only the latest
						// page rather than adding to the rows already shown.
						adapter = new OrganizationListAdapter(context, datas);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
								listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> parent,
											View view, int position, long id) {
										Intent intent = new Intent(
												context, OrganizationDetailActivity.class);
										Bundle bd = new Bundle();
										
										// Taps read organizations, the full result, at position -
										// 1; its first ten entries match datas in order, so the
										// indexes line up.
										bd.putString("id",organizations.get(position - 1).getId());
										bd.putString("latitude",organizations.get(position - 1).getLat());
										bd.putString("longitude",organizations.get(position - 1).getLng());				
										intent.putExtras(bd);
										((Activity) context).startActivity(intent);
									}
									
								});
					}
					
					@Override
					public void onFailed(BlockingUiAsyncTask.TaskResult<ArrayList<Organization>> result) {
						// Failures also end the pull indicator, so a failed load does not leave
						// the list spinning.
						listView.onRefreshComplete();
						// A failed pull-up gives back its page, so the next pull-up asks for it again.
						if (count > 1) {
							count--;
						}
						Toast.makeText(context, result.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
				});

		HashMap<String, String> params = new HashMap<String, String>();
		AMapHelper aMapHelper = ((NormalApplication) ((Activity) context)
				.getApplication()).getaMapHelper();
		// Coordinates are sent only when a location helper and a last fix both exist; otherwise
		// the request goes without them.
		if (aMapHelper != null && aMapHelper.getLastAvailableLocation() != null) {
			params.put("lat", aMapHelper.getLastAvailableLocation()
					.getLatitude() + "");
			params.put("lng", aMapHelper.getLastAvailableLocation()
					.getLongitude() + "");
		}
		// count + "" is never empty, so the page number is always sent.
		if (!TextUtils.isEmpty(count + "")) {
			params.put("page", count + "");
		}
		if (!TextUtils.isEmpty(keyWord)) {
			params.put("name", keyWord);
		}
		User user = ((NormalApplication) ((Activity) context).getApplication())
				.getSignedInUser();
		if (!TextUtils.isEmpty(user.getUid())) {
		}
		// uid is sent even when empty; a null signed-in user would fail here.
		params.put("uid", user.getUid());
		task.execute(params);

	}

	/**
	 * The proxy flags pick which labels are set: (true, false) for the pull-down header and
	 * (false, true) for the pull-up footer.
	 */
	private void changetext() {
		ILoadingLayout startLabels = listView
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新数据");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在刷新");// 刷新时
		startLabels.setReleaseLabel("释放开始刷新");// 下拉达到一定距离时，显示的提示

		ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载更多");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在加载");// 加载时
		endLabels.setReleaseLabel("释放开始加载");// 上拉达到一定距离时，显示的提示
	}

	private class InnerOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			Message.obtain(handler, UPDATE_DATA).sendToTarget();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// Before any success pagecount is 0, so a pull-up only shows the bottom message; with
			// count 2 of pagecount 3 it loads page 3, and at 3 of 3 it stops.
			if (count < pagecount ) {
				Message.obtain(handler, UPLOAD_DATA).sendToTarget();
			} else {
				Toast.makeText(context, "已经都最底部了", Toast.LENGTH_SHORT).show();
				// FINISH still closes the pull-up indicator when no page is loaded.
				Message.obtain(handler, FINISH).sendToTarget();
			}

		}

	}
}
