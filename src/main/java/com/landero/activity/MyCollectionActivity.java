/*
 * Shows the user's collected courses, teachers and organizations as three swipeable pages, with a
 * back button that closes the screen.
 */
package com.landero.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.landero.R;
import com.landero.adapter.PageAdapter;
import com.landero.collection.CourseCollectionView;
import com.landero.collection.OrganizationCollectionView;
import com.landero.collection.TeacherCollectionView;

import java.util.Arrays;

/** My collections: the courses, teachers and organizations the user collected, one tab each. */
public class MyCollectionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collection);
		// The three collection views and the three tab label ids are given in the same order
		// (course, teacher, organization), so the first view goes with the first label; keep the
		// two lists aligned when adding or removing a tab.
		PageAdapter.attach(this, R.id.collection_result_viewpager, Arrays.asList(new CourseCollectionView(this),
				new TeacherCollectionView(this), new OrganizationCollectionView(this)), new int[] {
				R.id.collection_result_course_textview, R.id.collection_result_teacher_textview,
				R.id.collection_result_organization_textview });
		findViewById(R.id.collection_result_back_textview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
