package com.landero.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.landero.R;
import com.landero.adapter.PageAdapter;
import com.landero.collection.CourseCollectionView;
import com.landero.collection.OrganizationCollectionView;
import com.landero.collection.TeacherCollectionView;

import java.util.Arrays;

/** My collections: the courses, teachers and organizations the user collected, one tab each. */
public class MyCollectionActivity extends Activity {

	private static final int[] TABS = { R.id.collection_result_course_textview,
			R.id.collection_result_teacher_textview, R.id.collection_result_organization_textview };

	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collection);
		pager = (ViewPager) findViewById(R.id.collection_result_viewpager);
		pager.setAdapter(new PageAdapter(Arrays.asList(new CourseCollectionView(this), new TeacherCollectionView(this),
				new OrganizationCollectionView(this))));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markTab(position);
			}
		});
		for (int i = 0; i < TABS.length; i++) {
			final int page = i;
			findViewById(TABS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(page);
				}
			});
		}
		findViewById(R.id.collection_result_back_textview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		markTab(0);
	}

	private void markTab(int current) {
		for (int i = 0; i < TABS.length; i++) {
			((TextView) findViewById(TABS[i])).setTextColor(getResources().getColor(
					i == current ? R.color.tab_item_bottom_select_color : R.color.tab_item_bottom_normal_color));
		}
	}
}
