/*
 * Shows one organization, whose id comes in the "id" extra: onCreate wires the clicks and the
 * collect switch, then GetOrganizationAsyncTask fetches the organization and show fills the views
 * from it. The loaded organization is kept in a field so the call button can read its telephone
 * later. Two tab views switch the lower area between the course list and the teaching-environment
 * pictures.
 */
package com.landero.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.landero.R;
import com.landero.adapter.OrganizationCourseAdapter;
import com.landero.model.Notice;
import com.landero.model.Organization;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.GetOrganizationAsyncTask;
import com.landero.util.ImageUtil;

import java.util.HashMap;

/**
 * An organization: logo, name, address, counts, introduction and notice, its courses and the
 * pictures of its teaching environment (two tabs); call, collect.
 */
public class OrganizationDetailActivity extends Activity implements View.OnClickListener {

	/**
	 * Image views for the teaching-environment pictures, in the same order as the four picture
	 * urls read in show.
	 */
	private static final int[] PICTURES = { R.id.organizatino_right_jiaoxuehuanjing_imageview1,
			R.id.organizatino_right_jiaoxuehuanjing_imageview2, R.id.organizatino_right_jiaoxuehuanjing_imageview3,
			R.id.organizatino_right_jiaoxuehuanjing_imageview4 };

	/**
	 * Null until the fetch succeeds; onClick checks it before dialing.
	 */
	private Organization organization;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.organization_detail);
		String id = getIntent().getStringExtra("id");
		for (int v : new int[] { R.id.organization_detail_back_textview, R.id.organization_detail_call_imageview,
				R.id.organization_left, R.id.organizatino_right }) {
			findViewById(v).setOnClickListener(this);
		}
		// The collect switch gets the id from the intent right away, so collecting does not wait
		// for the fetch.
		new CollectSwitch(this, findViewById(R.id.organization_detail_collection_imageview),
				CollectSwitch.ORGANIZATION, id);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		new GetOrganizationAsyncTask(this, new BlockingUiAsyncTask.OnTaskCompleteListener<Organization>() {
			@Override
			public void onSuccess(BlockingUiAsyncTask.TaskResult<Organization> result) {
				show(result.getResult());
			}

			@Override
			public void onFailed(BlockingUiAsyncTask.TaskResult<Organization> result) {
				Toast.makeText(OrganizationDetailActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}).execute(params);
	}

	private void setText(int id, CharSequence text) {
		((TextView) findViewById(id)).setText(text);
	}

	/**
	 * Runs on success; everything it shows comes from o, and it also stores o for the call button.
	 */
	private void show(final Organization o) {
		organization = o;
		ImageUtil.loadImage(o.getLogo_url(), (ImageView) findViewById(R.id.organization_detail_image_imageview), this);
		setText(R.id.organization_detail_name_textview, o.getName());
		setText(R.id.organization_detail_address_textview, o.getAddress());
		// Only the string "1" counts as certified; any other value, null included, hides the badge
		// and shows the uncertified text.
		boolean certified = "1".equals(o.getRenzheng());
		findViewById(R.id.organization_detail_renzheng_imageview).setVisibility(certified ? View.VISIBLE : View.GONE);
		setText(R.id.organization_detail_renzheng_textview, certified ? "已认证" : "未认证");
		setText(R.id.course_detail_course_count_textview, "共" + o.getCourse_nums() + "个课程");
		setText(R.id.course_detail_number_textview, o.getBaoming_nums() + "人已报名");
		setText(R.id.organization_detail_jianjie_content, o.getIntroduce());
		// Only the first notice is shown, with its time in full-width brackets; with no notices
		// the text view keeps its layout content.
		if (o.getNotices() != null && !o.getNotices().isEmpty()) {
			Notice notice = o.getNotices().get(0);
			setText(R.id.organization_detail_notice_content_textview, notice.getContent() + "（" + notice.getTime() + "）");
		}
		ListView courses = (ListView) findViewById(R.id.organization_youhui_course);
		courses.setAdapter(new OrganizationCourseAdapter(this, o.getCourses()));
		courses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(OrganizationDetailActivity.this, CourseDetailActivity.class);
				// The tapped row's position indexes o.getCourses() directly, so the adapter must
				// show the courses in that list's order.
				intent.putExtra("course_id", o.getCourses().get(position).getId());
				intent.putExtra("course_name", o.getCourses().get(position).getName());
				startActivity(intent);
			}
		});
		String[] urls = { o.getTeachImage_url1(), o.getTeachImage_url2(), o.getTeachImage_url3(),
				o.getTeachImage_url4() };
		// Empty or null urls are skipped, leaving that image view as the layout sets it.
		for (int i = 0; i < PICTURES.length; i++) {
			if (!TextUtils.isEmpty(urls[i])) {
				ImageUtil.loadImage(urls[i], (ImageView) findViewById(PICTURES[i]), this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.organization_detail_back_textview:
			finish();
			break;
		case R.id.organization_detail_call_imageview:
			// Before the fetch succeeds a tap on call does nothing; afterwards it opens the dialer
			// with the telephone filled in, without placing the call.
			if (organization != null) {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + organization.getTelephone())));
			}
			break;
		case R.id.organization_left:
		case R.id.organizatino_right:
			// Both tab views share this case: organization_left shows the course list and hides
			// the pictures, organizatino_right does the reverse.
			boolean courses = v.getId() == R.id.organization_left;
			findViewById(R.id.organization_youhui_course).setVisibility(courses ? View.VISIBLE : View.GONE);
			findViewById(R.id.organizatino_right_jiaoxuehuanjing).setVisibility(courses ? View.GONE : View.VISIBLE);
			break;
		}
	}
}
