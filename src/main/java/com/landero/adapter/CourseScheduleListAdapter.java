/*
 * Lists CourseSchedule entries in course_schedule_item rows whose detail section can be opened and
 * closed. Each entry's open status lives in the entry itself rather than in the row, so it
 * survives row recycling and scrolling. Tapping the switch icon flips that status and calls
 * notifyDataSetChanged, which runs getView again to show or hide the details and swap the arrow
 * image.
 */
package com.landero.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landero.R;
import com.landero.model.CourseSchedule;

import java.util.List;

public class CourseScheduleListAdapter extends BaseAdapter {
	private Context mContext = null;
	private List<CourseSchedule> data;

	public CourseScheduleListAdapter(Context context, List<CourseSchedule> data) {
		mContext = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return !data.isEmpty() ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return !data.isEmpty() ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.course_schedule_item, null);
			holder = new ViewHolder();
			holder.dateTextView = (TextView) convertView
					.findViewById(R.id.course_schedule_date_textview);
			holder.classTextView = (TextView) convertView
					.findViewById(R.id.course_schedule_class_textview);
			holder.courseNameTextView = (TextView) convertView
					.findViewById(R.id.course_schedule_name_textview);
			holder.teacherNameTextView = (TextView) convertView
					.findViewById(R.id.course_schedule_teacher_textview);
			holder.addressTextView = (TextView) convertView
					.findViewById(R.id.course_schedule_address_textview);
			holder.detailLayout = (LinearLayout) convertView
					.findViewById(R.id.course_schedule_detail_layout);
			holder.switchImageView = (ImageView) convertView
					.findViewById(R.id.course_schedule_switch_imageview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.dateTextView.setText(data.get(position).getTeachhingDate());
		holder.courseNameTextView.setText(data.get(position).getCourseName());
		holder.teacherNameTextView
				.setText(data.get(position).getTeacherName());
		holder.addressTextView.setText(data.get(position).getAddress());
		// The classroom is written when it is non-empty, and cleared otherwise.
		if (!TextUtils.isEmpty(data.get(position).getClassroom())) {
			holder.classTextView.setText(data.get(position).getClassroom());
		} else {
			holder.classTextView.setText("");
		}

		// The detail section and the arrow both follow isOpenStatus(): open shows the details with
		// the bottom arrow, closed sets GONE and shows the right arrow.
		if (data.get(position).isOpenStatus()) {
			holder.detailLayout.setVisibility(View.VISIBLE);
		} else {
			holder.detailLayout.setVisibility(View.GONE);
		}
		if (data.get(position).isOpenStatus()) {
			holder.switchImageView
					.setImageResource(R.drawable.img_schedule_bottom);

		} else {
			holder.switchImageView
					.setImageResource(R.drawable.img_schedule_right);
		}
		// A new listener replaces the one set when this row last showed another entry, so a tap
		// always toggles the entry now at this position. Worked case: a closed entry at position 3
		// is tapped, becomes open, the adapter redraws, and row 3 now shows its details.
		holder.switchImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (data.get(position).isOpenStatus()) {
					data.get(position).setOpenStatus(false);
				} else {
					data.get(position).setOpenStatus(true);
				}
				CourseScheduleListAdapter.this.notifyDataSetChanged();
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView dateTextView;
		TextView classTextView;
		TextView courseNameTextView;
		TextView teacherNameTextView;
		TextView addressTextView;
		LinearLayout detailLayout;
		ImageView switchImageView;
	}

	/**
	 * Appends without notifying; the new entry keeps the open status it already has.
	 */
	public void addItem(CourseSchedule schedule) {
		this.data.add(schedule);
	}
}
