/*
 * Shows a pull-to-refresh list of teachers that is fetched page by page, with at most ten rows
 * added per page. Pull gestures reach InnerOnRefreshListener, which posts message codes to the
 * Handler built in init. The Handler moves the page counter and calls loadOrTeahcer. That method's
 * success callback appends rows and posts VIEW_DATA back, so uploaddata scrolls, wires item clicks
 * and sets up the back-to-top button. The callbacks share count, pagecount, flushcount and datas,
 * and the adapter renders datas directly, so each change to datas is followed by
 * notifyDataSetChanged.
 */
package com.landero.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;
import com.landero.R;
import com.landero.activity.TeacherDetailActivity;
import com.landero.adapter.TeacherListAdapter;
import com.landero.model.Teacher;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.GetTeacherListAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeacherView extends LinearLayout {

	/**
	 * One-based page number sent as the "page" parameter. A pull-up raises it, while a pull-down
	 * and the back-to-top button reset it to 1.
	 */
	private int count = 1;
	private Context context;
	private List<Teacher> teachers;
	private ImageView ivBackTopTeacher;
	/**
	 * Total pages reported by the last successful response; a pull-up loads more only while count
	 * is below it.
	 */
	private int pagecount;
	/**
	 * Starts at -1 and is set to 1 by each pull-down right after its UPDATE_DATA message is
	 * queued. The Handler runs that message later, so by then it already reads 1.
	 */
	private int flushcount = -1;
	private Handler handler;
	private static final int UPDATE_DATA = 1;
	private static final int UPLOAD_DATA = 0;
	private static final int FINISH = 2;
	private static final int VIEW_DATA = 3;
	private PullToRefreshListView listView;
	/**
	 * Rows the adapter displays: appended page by page, cleared on pull-down and cut back to ten
	 * by the back-to-top button.
	 */
	private List<Teacher> datas;
	private TeacherListAdapter adapter;
	private String first_Id;
	private InnerOnRefreshListener listener;
	/**
	 * Set after the first load is started and cleared once a successful load records the first
	 * teacher's id.
	 */
	private boolean first_flag = false;
	private boolean scrollFlag = false;
	private String renzheng;
	private String keyword;
	

	public void setKeyWord(String keyWord) {
		this.keyword = keyWord;
	}

	public TeacherView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public TeacherView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public TeacherView(Context context, String keyword) {
		super(context);
		this.context = context;
		this.keyword = keyword;
		init();
	}

	/**
	 * Without an active network only a toast is shown, and the back-to-top view, the labels, the
	 * refresh listener and the Handler stay unset.
	 */
	public void init() {
		LayoutInflater service = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		service.inflate(R.layout.teacher_view, this);
		listView = (PullToRefreshListView) findViewById(R.id.teacher_listview);
		datas = new ArrayList<Teacher>();
		adapter = new TeacherListAdapter(context, datas);
		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		ConnectivityManager cm =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni=cm.getActiveNetworkInfo();//检查网络连接
		if(null==ni){
			Toast.makeText(context, "您当前没有可用网络或是网络未开启！", Toast.LENGTH_LONG).show();
		}else{
			ivBackTopTeacher = (ImageView) findViewById(R.id.ivBackTop_teacher);
			// teachers is filled only by a load's success callback, so on construction this branch
			// requests page 1.
			if (teachers == null) {
				Log.i("teacher", "开始执行到这了--1-");
				loadOrTeahcer();
				first_flag = true;
			} else {
				Log.i("teacher", "开始执行到这了--2-");
				uploaddata();
			}
			changetext();
			listener = new InnerOnRefreshListener();
	
			listView.setOnRefreshListener(listener);
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					// 表示下拉刷新
					case UPDATE_DATA:
						if (flushcount > 0) {
							// Page 1 is fetched again from the server into the emptied list.
							listView.getRefreshableView().setSelection(0);
							datas.clear();
							adapter.notifyDataSetChanged();
							count = 1;
							loadOrTeahcer();
							break;
						}
						listView.onRefreshComplete();
						Toast.makeText(context, "已经是最新数据了", 0).show();
						break;
						// 表示上拉底端准备刷新
					case UPLOAD_DATA:
						// The page is advanced before the request, e.g. count 2 becomes 3 and page
						// 3 is fetched.
						count++;
						loadOrTeahcer();
						break;
					case VIEW_DATA:
						listView.onRefreshComplete();
						// Ten or fewer rows means one page is shown, so back-to-top is hidden;
						// isBackTop inside uploaddata shows it again when there are more.
						if (datas.size() <= 10) {
							ivBackTopTeacher.setVisibility(GONE);
						}
						uploaddata();
						break;
					case FINISH:
						listView.onRefreshComplete();
						Log.i("teacher", "加载所有数据的大小---->" + datas.size());
						break;
					}
					super.handleMessage(msg);
				}
			};
		}

	}

	private void uploaddata() {
		// Keeps the newly appended page near the view; for example, 20 rows select position 11.
		int position = this.datas.size() - 9;
		this.listView.getRefreshableView().setSelection(position);
		this.adapter.notifyDataSetChanged();
		Log.i("teacher", "开始执行到这了--5-");
		isBackTop();
		// List positions are one ahead of datas indices, so position 1 opens datas.get(0), passing
		// its id and renzheng to the detail screen.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, TeacherDetailActivity.class);
				Bundle bd = new Bundle();
				String form_id = datas.get(position - 1).getId();
				bd.putString("id", form_id);
				renzheng = datas.get(position-1).getRenzheng();
				bd.putString("renzheng",renzheng );
				intent.putExtras(bd);
				((Activity) context).startActivity(intent);
			}
		});
	}
	
	private void loadOrTeahcer() {
		GetTeacherListAsyncTask task = new GetTeacherListAsyncTask(
				context, new BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<Teacher>>() {

					@Override
					public void onSuccess(
							BlockingUiAsyncTask.TaskResult<ArrayList<Teacher>> result) {
						listView.onRefreshComplete();
						teachers = result.getResult();

						pagecount = result.getPagecount();
						Log.i("teacher", "开始执行到这了--3-");
						if (first_flag == true && teachers.size() > 0) {
							first_Id = teachers.get(0).getId();
							Log.d("teacher",
									"第一个老师的id-->"
											+ teachers.get(0).getId());
							first_flag = false;
						}
						// Only the first ten teachers of a response are kept: 15 returned adds 10,
						// while 7 returned adds all 7.
						if (teachers.size() >= 10) {
							for (int i = 0; i < 10; i++) {
								datas.add(teachers.get(i));
							}
						} else {
							for (int i = 0; i < teachers.size(); i++) {
								datas.add(teachers.get(i));
							}
						}

						Log.v("teacher", "老师的信息你----->" + datas.toString());
						// The Handler then completes the refresh and runs uploaddata for the new
						// rows.
						Message.obtain(handler, VIEW_DATA).sendToTarget();
						adapter.notifyDataSetChanged();

					}

					@Override
					public void onFailed(
							BlockingUiAsyncTask.TaskResult<ArrayList<Teacher>> result) {
						listView.onRefreshComplete();
						// A failed pull-up gives back its page, so the next pull-up asks for it again.
						if (count > 1) {
							count--;
						}
						Toast.makeText(context, result.getMessage(), 0).show();
					}
				});
		task.setShowProgressDialog(false);
		// 这里也是做添加所需字段
		HashMap<String, String> params = new HashMap<String, String>();
		// 用于上拉刷新数据的时候加载新数据
		params.put("page", new StringBuilder(String.valueOf(count)).toString());
		// The name filter is added only for a non-empty keyword; a null or "" keyword fetches the
		// full list.
		if(!TextUtils.isEmpty(keyword)){
			params.put("name", this.keyword);
		}
		task.execute(params);
		// Records a start and end pair for the "MainScreen" analytics page on each load.
		MobclickAgent.onPageStart("MainScreen"); // 统计页面
		MobclickAgent.onPageEnd("MainScreen");
	}

	
	/*
	 * 设置刷新提示文字
	 */
	private void changetext() {
		// The arguments (true, false) select the header labels used when pulling down, and (false,
		// true) select the footer labels used when pulling up.
		ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新数据");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在刷新");// 刷新时
		startLabels.setReleaseLabel("释放开始刷新");// 下来达到一定距离时，显示的提示

		ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载更多");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在加载");// 加载时
		endLabels.setReleaseLabel("释放开始加载");// 上拉达到一定距离时，显示的提示
	}

	
	/*
	 * 判断返回顶部按钮
	 */
	private void isBackTop() {
		listView.getHeight();
		Log.d("height", "listview的高度---->" + listView.getHeight());
		// More than ten rows means at least a second page has been appended.
		if (this.datas.size() > 10) {
			ivBackTopTeacher.setVisibility(VISIBLE);
			Log.i("teacher", "开始执行到这了-c-5-");
			ivBackTopTeacher.getTranslationY();
			Log.v("height", "当前屏幕的高度---we->" + ivBackTopTeacher.getTranslationY());
			// 监听返回顶部按钮
			ivBackTopTeacher.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Removes from the end down to index 10 and keeps the first ten rows; e.g. 25
					// rows lose indices 24 to 10. Because count becomes 1, the next pull-up asks
					// for page 2 again.
					for (int i = datas.size() - 1; i >= 10; i--) {
						datas.remove(i);
					}

					adapter.notifyDataSetChanged();
					listView.getRefreshableView().setSelection(0);
					count = 1;
					listView.onRefreshComplete();
					ivBackTopTeacher.setVisibility(GONE);
				}
			});

		}

	}

	/*
	 * Teacher 的下拉刷新和上拉加载
	 */
	private class InnerOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {

			Message.obtain(handler, UPDATE_DATA).sendToTarget();
			flushcount = 1;
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {

			// With pagecount 3, two pull-ups load pages 2 and 3; at count 3 a pull-up shows the
			// toast, and FINISH only closes the footer.
			if (count < pagecount) {
				Message.obtain(handler, UPLOAD_DATA).sendToTarget();

			} else {
				Toast.makeText(context, "已经都最底部了", 0).show();
				// 发送Finish 关闭加载
				Message.obtain(handler, FINISH).sendToTarget();
			}
		}
	}

}
