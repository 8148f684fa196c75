/*
 * A LinearLayout that shows a course's name and one inflated course_time_item row for each
 * schedule plan. init inflates course_time_view and finds the row container and name text, so
 * setCourse works only after it. Each setCourse call clears the old rows first, so calling it
 * again replaces them rather than appending.
 */
package com.landero.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.landero.R;
import com.landero.model.Course;

import java.util.HashMap;
import java.util.List;

public class CourseTimeView extends LinearLayout {

	private Context context;
	private LinearLayout contentLayout;
	private TextView nameTextView;


	public CourseTimeView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public CourseTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public void init() {
		// Page start and end are logged back to back under the name MainScreen.
		MobclickAgent.onPageStart("MainScreen");
		MobclickAgent.onPageEnd("MainScreen");
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.course_time_view, this);

		contentLayout = (LinearLayout) findViewById(R.id.course_time_content_layout);
		nameTextView = (TextView) findViewById(R.id.course_time_name_textview);
	}

	/**
	 * Replaces contentLayout's rows with one row per plan. Each plan is read by the keys week,
	 * start_time, end_time and price.
	 */
	public void setCourse(Course course) {
		nameTextView.setText(course.getName());
		contentLayout.removeAllViews();
		List<HashMap<String, String>> plans = course.getPlans();
		// A null or empty plan list leaves only the name, with no rows.
		if (plans != null && plans.size() > 0) {
			for (HashMap<String, String> plan : plans) {
				// Uses the Activity's inflater, so context must be an Activity. With a null
				// parent, the item root's XML layout params are not applied.
				View view = ((Activity) context).getLayoutInflater().inflate(
						R.layout.course_time_item, null);
				TextView dateTextView = (TextView) view
						.findViewById(R.id.course_time_item_date_textview);
				// The week value is appended to 周, so week 3 shows 周3 and a missing key shows
				// 周null.
				dateTextView.setText("周" + plan.get("week"));
				TextView timeTextView = (TextView) view
						.findViewById(R.id.course_time_item_time_textview);
				timeTextView.setText(plan.get("start_time") + "-"
						+ plan.get("end_time"));
				TextView priceTextView = (TextView) view
						.findViewById(R.id.course_time_item_price_textview);
				priceTextView.setText(plan.get("price"));
				contentLayout.addView(view);
			}
		}

	}

}
