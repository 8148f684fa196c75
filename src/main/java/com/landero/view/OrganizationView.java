/*
 * Shows a paged, pull-to-refresh list of organizations loaded from the server. The list can be
 * filtered by an optional keyword and, when a last location is known, by converted coordinates.
 * Pull gestures post messages to a handler, which fetches the next page, clears the list and
 * fetches page 1 again, or just ends the refresh animation. Each successful fetch appends up to
 * ten rows to the list the adapter shows, then posts a render message that sets the selection, the
 * back-to-top button and row clicks. The page number, total page count and shown rows are shared
 * by the listener, the handler and the task callbacks.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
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

/**
 * 描述：按查询条件加载机构列表
 * 
 */
public class OrganizationView extends LinearLayout{ 
	/**
	 * gcj02_To_Bd09 writes its output into the static mgLat and mgLon instead of returning it, so
	 * all instances share them, and loadOrganization reads them right after the call.
	 */
	public static double pi = 3.14159265358979324; 
	static double mgLat; 
	static double mgLon; 
	private Handler handler;
	private OrganizationListAdapter adapter;
	private List<Organization> organizations;
	private List<Organization> datas;
	/**
	 * Rows the adapter displays; the adapter is built over this same list, so each change here
	 * needs notifyDataSetChanged before the screen reflects it.
	 */
	private List<Organization> organizationDatas;
	private PullToRefreshListView listView;
	private InnerOnRefreshListener listener;
	private Context context;
	private boolean first_flag;//第一次加载的时候，不影响下拉重新加载
	private boolean scrollFlag = false;// 标记是否滑动
	private int lastVisibleItemPosition = 0;// 标记上次滑动位置
	private String first_Id;
	/**
	 * Starts at -1 and becomes 1 on the first pull-down; UPDATE_DATA clears and reloads only when
	 * it is positive.
	 */
	private int flushcount=-1;//标记是否已下拉刷新过
	/**
	 * Page number sent with each request; raised before a pull-up load, lowered again on failure,
	 * and reset to 1 by pull-down and back-to-top.
	 */
	private int count = 1;//当前页
	/**
	 * Copied from each successful result; until the first one arrives it is 0, so a pull-up shows
	 * the bottom toast instead of loading.
	 */
	private int pagecount;//总页数
    private static final int UPLOAD_DATA = 0;//上拉
	private static final int UPDATE_DATA = 1;//下拉
	private static final int FINISH = 2;//到底部了
	private static final int VIEW_DATA = 3;
	private String keyword;
	private ImageView ivBackTop;
    private int screenWidth;
    private int screenHeigh;

	public OrganizationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public OrganizationView(Context context) {
		super(context);
		this.context = context;
		init();
	}
	public OrganizationView(Context context,String keyword) {
		super(context);
		this.context = context;
		// Set before init so the first request already carries the name filter.
		this.keyword=keyword;
		init();
	}

	/**
	 * 描述：初始化
	 */
	public void init() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.organization_view, this);
		DisplayMetrics dm = new DisplayMetrics();  
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);  
        screenWidth = dm.widthPixels; 
        screenHeigh = dm.heightPixels; 
		listView=(PullToRefreshListView) findViewById(R.id.organization_listview);
		organizationDatas = new ArrayList<Organization>();
		listView.onRefreshComplete();
		adapter = new OrganizationListAdapter(context, organizationDatas);
		listView.setAdapter(adapter);
		ivBackTop=(ImageView) findViewById(R.id.ivBackTop);
		// 设置刷新模式BOTH表示上下都支持下拉刷新
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		changetext();
		// organizations is filled only by a successful fetch, so a new view starts a load here and
		// marks it as the first one for first_Id.
		if(organizations==null){
			loadOrganization();
			first_flag=true;
		}else{
			uploaddata();
		}
		Log.v("orgain", "数据要请求-----0-");
		listener = new InnerOnRefreshListener(); 
		listView.setOnRefreshListener(listener);
		// The running task's success callback posts VIEW_DATA to this field, so it has to be
		// assigned before that callback runs; messages are handled on the thread that created the
		// handler.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				ConnectivityManager connMgr = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = connMgr.getActiveNetworkInfo();
				// With no active network every message is dropped after the toast, including
				// VIEW_DATA, whose uploaddata step is then skipped.
				if (info == null) {
					Toast.makeText(context, "您当前没有可用网络或是网络未开启！",Toast.LENGTH_LONG).show();
				} else {
					switch (msg.what) {
						case UPLOAD_DATA://上拉加载数据
							// The page is advanced before the request; onFailed steps it back if
							// that load fails.
							count++;
							loadOrganization();
							
							break;
		
						case UPDATE_DATA://下拉重新加载数据
							if(flushcount>0){
								// Page 1 is fetched again from the server into the emptied list.
								organizationDatas.clear();
								adapter.notifyDataSetChanged();
								listView.getRefreshableView().setSelection(0);
								count=1;
								loadOrganization();
								break;
							}
							listView.onRefreshComplete();
							Toast.makeText(context, "已经是最新数据了", Toast.LENGTH_SHORT).show();
							break;
		
						case FINISH://加载到底部时
							listView.onRefreshComplete();
							break;
						case VIEW_DATA://加载完成数据，在这里渲染
							listView.onRefreshComplete();
							// Hides a button that a longer list may have shown, because isBackTop
							// does not hide it for short lists.
							if(organizationDatas.size()<=15){
								ivBackTop.setVisibility(GONE);
							}
							uploaddata();
							break;
		
		
						default:
							break;
					}
				}
				super.handleMessage(msg);
			}
		};

		// Records a page start and end under the same name at once, during construction.
		MobclickAgent.onPageStart("MainScreen");
		MobclickAgent.onPageEnd("MainScreen");
	}
	
	/**
	 * 描述：刷新数据
	 * 
	 */
	private class InnerOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// sendToTarget queues the message, so handleMessage runs after flushcount below has
			// been set to 1.
			Message.obtain(handler, UPDATE_DATA).sendToTarget();
			flushcount = 1;
			Log.i("both", "刷新的数据");
		}
	
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			
			// Example: with pagecount 3, count 2 loads page 3; at count 3 the toast appears and
			// FINISH only stops the refresh animation.
			if (count < pagecount) {
				//有更多数据
				Message.obtain(handler, UPLOAD_DATA).sendToTarget();
				
			} else {
				//无更多数据
				Toast.makeText(context, "已经都最底部了", Toast.LENGTH_SHORT).show();
				Message.obtain(handler, FINISH).sendToTarget();
			}
			
		}
	}
	/**
	 * Only stores the filter; it is sent with the next loadOrganization call, which this method
	 * does not start.
	 */
	public void setKeyWord(String keyword) {
		this.keyword=keyword;
	}
	/**
	 * Builds the request from the current count, keyword and location and starts the task; results
	 * come back through the listener below.
	 */
	public void loadOrganization(){
		Log.d("orgain", "开始执行了---1--");
		GetOrganizationListAsyncTask task = new GetOrganizationListAsyncTask(
				context,
				new BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<Organization>>() {
					@Override
					public void onSuccess(
							BlockingUiAsyncTask.TaskResult<ArrayList<Organization>> result) {
						datas = new ArrayList<Organization>();
						pagecount=result.getPagecount();
						organizations =result.getResult();
						
						//弄个标志记录第一个进去的刷新用的之前的Id
                                if (first_flag && organizations.size() > 0) {
                            	first_Id=organizations.get(0).getId();
                            	first_flag=false;
							}
                        //只显示前10条数据
						if(organizations.size()>=10){
							for(int i=0;i<10;i++){
								organizationDatas.add(organizations.get(i));
							}
						}else {
							for(int i=0;i<organizations.size();i++){
								organizationDatas.add(organizations.get(i));
							}
						}
						Message.obtain(handler, VIEW_DATA).sendToTarget();
						adapter.notifyDataSetChanged();

					}

					@Override
					public void onFailed(BlockingUiAsyncTask.TaskResult<ArrayList<Organization>> result) {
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
		AMapHelper aMapHelper = ((NormalApplication)((Activity)context).getApplication()).getaMapHelper();
		// Location parameters are sent only when a last location exists; otherwise the request
		// holds just page, optional name and distance.
		if (aMapHelper != null && aMapHelper.getLastAvailableLocation() != null) {
			gcj02_To_Bd09(aMapHelper.getLastAvailableLocation().getLatitude(), aMapHelper.getLastAvailableLocation().getLongitude());
			params.put("lat", mgLat + "");
			params.put("lng", mgLon + "");
			Log.v("lllansg", "经纬度：lat="+mgLat+"\nlng="+mgLon);
		}
		params.put("page", count + "");//第几页
		if (!TextUtils.isEmpty(keyword)) {
			params.put("name", keyword);
		}
		
		params.put("distance", "10000");
		task.execute(params);
	
		
	}

	/**
	 * 描述：所有数据装载完成，在这里渲染
	 */
	private void uploaddata() {
		adapter.notifyDataSetChanged();
		//控制上拉刷新时应该有的样子
		int position = organizationDatas.size() - 9;
		listView.getRefreshableView().setSelection(position);
		isBackTop();
		// Each render sets a new listener, which replaces the previous one.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i("course", "执行到这里了，点击事件的处理");
				Log.i("course", "点击的item的id---->" + position);
				Log.d("latitude", "机构的信息---->"
						+ organizationDatas.get(position - 1));
				
				Intent intent = new Intent(context,
						OrganizationDetailActivity.class);
				Bundle bd = new Bundle();
				// Row positions are one ahead of organizationDatas indices, so position 1 opens
				// the first organization.
				bd.putString("id", organizationDatas.get(position - 1).getId());
				intent.putExtras(bd);
				((Activity) context).startActivity(intent);
			}

		});
	}
	/**
	 * 点击返回顶部
	 */
	private void isBackTop() {
		listView.getHeight();
		Log.v("height", "当前屏幕的高度---->"+screenHeigh);
		Log.d("height", "listview的高度---->"+listView.getHeight());
		
		// 数据超过15条时显示返回顶部按钮
		if(organizationDatas.size()>15){
			ivBackTop.setVisibility(VISIBLE);
			ivBackTop.getTranslationY();
			Log.v("height", "当前屏幕的高度---we->"+ivBackTop.getTranslationY());
			ivBackTop.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//从后往前移除前10条之后的数据
					for(int i =organizationDatas.size()-1;i>=10;i--){
						organizationDatas.remove(i);
					}
					adapter.notifyDataSetChanged();
					listView.getRefreshableView().setSelection(0);
					// Back to page 1, so the next pull-up requests page 2, after the ten rows that
					// remain.
					count=1;
					listView.onRefreshComplete();
					ivBackTop.setVisibility(GONE);
				}
			});
		}
	}
	/**
	 * 改变上下拉之后出现的文字
	 */
	private void changetext() {
		// The true, false pair selects the labels shown on pull-down; the false, true pair below
		// selects those shown on pull-up.
		ILoadingLayout startLabels = listView
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新数据");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在刷新");// 刷新时
		startLabels.setReleaseLabel("释放开始刷新");// 下来达到一定距离时，显示的提示

		ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载更多");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在加载");// 加载时
		endLabels.setReleaseLabel("释放开始加载");// 上拉达到一定距离时，显示的提示
		
	}

    //高德(火星)坐标转百度坐标
    public static void gcj02_To_Bd09(double gg_lat, double gg_lon){
        // Treats (lon, lat) as a point, takes its radius and angle with small sine and cosine
        // corrections, then rebuilds the point and adds fixed offsets to each axis.
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * pi);
        mgLon = z * Math.cos(theta) + 0.0065;
        mgLat = z * Math.sin(theta) + 0.006;
    }
}
