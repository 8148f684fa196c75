/*
 * Shows a menu screen of four layout areas, each of which opens its own activity when tapped. init
 * inflates the layout and attaches one shared click listener to all four areas, and the listener
 * picks the activity by the clicked view's id. Each launch casts the stored context to Activity,
 * so the view must be created with an Activity context or the cast throws.
 */
package com.landero.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.landero.R;
import com.landero.activity.AttachmentActivity;
import com.landero.activity.CourseScheduleActivity;
import com.landero.activity.NoticeActivity;
import com.landero.activity.TaskActivity;

/**
 * 描述：圈子界面
 * 
 */
public class QuanziView extends LinearLayout {
	private Context context;
	private OnViewClickListener listener;
	
	public QuanziView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public QuanziView(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	/**
	 * 描述：初始化方法
	 */
	public void init() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.quanzi_view, this);
		
		// One listener instance serves all four areas; a click on any view whose id is not in the
		// switch does nothing.
		listener = new OnViewClickListener();
		findViewById(R.id.quanzi_gonggao_layout).setOnClickListener(listener);
		findViewById(R.id.quanzi_zuoye_layout).setOnClickListener(listener);
		findViewById(R.id.quanzi_kechengbiao_layout).setOnClickListener(listener);
		findViewById(R.id.quanzi_gongxiang_layout).setOnClickListener(listener);
		
		// Records a page start and end under the same name straight away, during construction.
		MobclickAgent.onPageStart("MainScreen");
		MobclickAgent.onPageEnd("MainScreen");
	}
	
	/**
	 * 描述：视图点击事件监听类
	 * 
	 */
	protected class OnViewClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.quanzi_gonggao_layout: // 公告
					// Each launch starts the target activity with a bare intent that carries no
					// extras.
					Intent noticeIntent = new Intent(context, NoticeActivity.class);
					((Activity) context).startActivity(noticeIntent);
					break;
				case R.id.quanzi_zuoye_layout: // 作业
					Intent taskIntent = new Intent(context, TaskActivity.class);
					((Activity) context).startActivity(taskIntent);
					break;
				case R.id.quanzi_gongxiang_layout: // 共享
					Intent attachmentIntent = new Intent(context, AttachmentActivity.class);
					((Activity) context).startActivity(attachmentIntent);
					break;
				case R.id.quanzi_kechengbiao_layout: // 课程表
					Intent scheduleIntent = new Intent(context, CourseScheduleActivity.class);
					((Activity) context).startActivity(scheduleIntent);
					break;
				default:
					break;
			}
		}
		
	}
}
