/*
 * Shows three swipeable pages for the keyword passed by SearchChangeActivity: courses, teachers
 * and organizations. Each page view is built with that keyword, and the back view closes the
 * screen.
 */
package com.landero.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.landero.R;
import com.landero.adapter.PageAdapter;
import com.landero.view.CourseShowView;
import com.landero.view.OrganizationShowView;
import com.landero.view.TeacherView;

import java.util.Arrays;

/** The courses, teachers and organizations whose names hold the keyword (extra "keyword"). */
public class SearchResultActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result);
		String keyword = getIntent().getStringExtra("keyword");
		// PageAdapter matches pages to tab labels by their place in the two lists, so the view
		// list and the id array must stay in the same order. The course view gets null as its
		// third argument.
		PageAdapter.attach(this, R.id.search_result_viewpager, Arrays.asList(new CourseShowView(this, keyword, null),
				new TeacherView(this, keyword), new OrganizationShowView(this, keyword)), new int[] {
				R.id.search_result_course_textview, R.id.search_result_teacher_textview,
				R.id.search_result_organization_textview });
		findViewById(R.id.search_result_back_textview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
