/*
 * Shows the signed-in user's collected teachers in a pull-to-refresh list that pages through
 * server results. Each load runs GetTeacherCollectionListAsyncTask with the current page, an
 * optional name keyword and the user id. It then replaces the list adapter with the returned
 * teachers and makes a tap open the detail screen. Pull gestures reach InnerOnRefreshListener,
 * which posts messages to a handler; the handler either moves the shared page counter (to the next
 * page, or back to 1) and loads, or just ends the refresh spinner. The hosting context must be an
 * Activity, since loading and item taps cast it to one.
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
import com.landero.activity.TeacherDetailActivity;
import com.landero.adapter.TeacherListAdapter;
import com.landero.model.Teacher;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.GetTeacherCollectionListAsyncTask;
import com.landero.util.NormalApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeacherCollectionView extends LinearLayout {
	private PullToRefreshListView listView;
	private static final int UPLOAD_DATA = 0;
	private static final int UPDATE_DATA = 1;
	private static final int FINISH = 2;
	private InnerOnRefreshListener listener;
	private List<Teacher> teachers;
	private TeacherListAdapter adapter;
	private Context context;
	private Handler handler;
	/**
	 * Page number sent with the next request; it starts at 1, pull-down resets it to 1, and
	 * pull-up raises it by one while it is below pagecount.
	 */
	private int count = 1;
	private List<Teacher> datas;
	/**
	 * Total pages reported by the last successful load; it stays 0 until one succeeds, so a
	 * pull-up before then only shows the bottom toast and ends the spinner.
	 */
	private int pagecount;
	/**
	 * Optional name filter; setKeyWord only affects loads started afterwards.
	 */
	private String keyword;

	public TeacherCollectionView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public TeacherCollectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public TeacherCollectionView(Context context, String keyword) {
		super(context);
		this.context = context;
		this.keyword = keyword;
		init();
	}

	public void setKeyWord(String keyword) {
		this.keyword = keyword;
	}

	public void init() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.teacher_view, this);
		listView = (PullToRefreshListView) findViewById(R.id.teacher_listview);
		// BOTH turns on pull-down refresh at the top and pull-up paging at the bottom.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		changetext();
		// Loads page 1 as soon as the view is built, before any gesture.
		loadOrTeahcer();
		listener = new InnerOnRefreshListener();
		listView.setOnRefreshListener(listener);
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case UPLOAD_DATA:
					// Incremented before loading so the request asks for the next page: with count
					// 2 and pagecount 3, this load fetches page 3.
					count++;
					TeacherCollectionView.this.loadOrTeahcer();
					break;
				case UPDATE_DATA:
					count = 1;
					TeacherCollectionView.this.loadOrTeahcer();
					break;
				case FINISH:
					TeacherCollectionView.this.listView.onRefreshComplete();
					break;
				}
				super.handleMessage(msg);
			}

		};
	}

	/**
	 * Fetches page count from the server without a progress dialog; success replaces the list
	 * contents, and failure shows the server's message in a toast.
	 */
	public void loadOrTeahcer() {
		GetTeacherCollectionListAsyncTask task = new GetTeacherCollectionListAsyncTask(
				context,
				new BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<Teacher>>() {

					@Override
					public void onSuccess(
							BlockingUiAsyncTask.TaskResult<ArrayList<Teacher>> result) {
						listView.onRefreshComplete();
						teachers = result.getResult();
						datas = new ArrayList<Teacher>();
						pagecount = result.getPagecount();
						// Copies at most the first ten teachers into datas: 14 results give 10
						// entries, and 6 results give all 6.
						if (teachers.size() >= 10) {
							for (int i = 0; i < 10; i++) {
								datas.add(teachers.get(i));
							}
						} else {
							for (int i = 0; i < teachers.size(); i++) {
								datas.add(teachers.get(i));
							}
						}
						// A new adapter over only this page's teachers replaces the old one, so
						// the list shows the latest page rather than an accumulated list.
						adapter = new TeacherListAdapter(context, teachers);
						adapter.notifyDataSetChanged();
						listView.setAdapter(adapter);
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent intent = new Intent(context,
										TeacherDetailActivity.class);
								Bundle bd = new Bundle();
								// Click positions run one ahead of the teachers index, so position
								// 1 maps to the first teacher.
								bd.putString("id", teachers
										.get(position - 1).getId());
								intent.putExtras(bd);
								((Activity) context).startActivity(intent);
							}

						});
					}

					@Override
					public void onFailed(BlockingUiAsyncTask.TaskResult<ArrayList<Teacher>> result) {
						listView.onRefreshComplete();
						// A failed pull-up gives back its page, so the next pull-up asks for it again.
						if (count > 1) {
							count--;
						}
						Toast.makeText(context, result.getMessage(),
								Toast.LENGTH_SHORT).show();
					}

				});
		task.setShowProgressDialog(false);
		HashMap<String, String> params = new HashMap<String, String>();
		// The page goes as text, and the name filter is sent only when keyword is non-empty.
		params.put("page", count + "");
		if (!TextUtils.isEmpty(keyword))
			params.put("name", keyword);
		// Needs a signed-in user from the application object; the cast requires the context to be
		// an Activity.
		params.put("uid",
				((NormalApplication) ((Activity) context).getApplication())
						.getSignedInUser().getUid());
		task.execute(params);
		MobclickAgent.onPageStart("MainScreen");
		MobclickAgent.onPageEnd("MainScreen");
	}

	private void changetext() {
		// The (true, false) proxy labels the top pull-down header, and the (false, true) proxy
		// below labels the bottom pull-up footer.
		ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新数据");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在刷新");// 刷新时
		startLabels.setReleaseLabel("释放开始刷新");// 下来达到一定距离时，显示的提示
		ILoadingLayout endLabels = listView
				.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载更多");
		endLabels.setRefreshingLabel("正在加载");
		endLabels.setReleaseLabel("释放开始加载");
	}

	/**
	 * Turns pull gestures into handler messages instead of loading directly, so the counter change
	 * and the load run in a later pass of the message loop.
	 */
	private class InnerOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// 下拉刷新
			Message.obtain(TeacherCollectionView.this.handler, UPDATE_DATA)
					.sendToTarget();
		}

		/**
		 * Pages forward only while count is below pagecount; with pagecount 3, pulls load page 2
		 * and then 3, and the next pull shows the bottom toast.
		 */
		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// 上拉加载
			if (count < pagecount) {
				Message.obtain(TeacherCollectionView.this.handler, UPLOAD_DATA)
						.sendToTarget();
			} else {
				Toast.makeText(context, "已经都最底部了", Toast.LENGTH_SHORT).show();
				// No load starts on this branch, so FINISH is still needed to end the spinning
				// footer.
				Message.obtain(TeacherCollectionView.this.handler, FINISH)
						.sendToTarget();

			}

		}

	}
}
