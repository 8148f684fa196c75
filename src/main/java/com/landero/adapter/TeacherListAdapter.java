/*
 * Binds a list of Teacher records to list rows, one row per record in the caller's list. getView
 * inflates a row layout once, caches its child views in a ViewHolder stored as the view's tag, and
 * on each bind fills these from the record at that position: name, course, price text, teaching
 * years, a head image and three badge icons. addItem appends to that same list without notifying,
 * so the caller must call notifyDataSetChanged afterwards for rows to refresh.
 */
package com.landero.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landero.R;
import com.landero.model.Teacher;
import com.landero.util.ImageUtil;
import com.landero.view.CircleImageView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TeacherListAdapter extends BaseAdapter {

	/**
	 * Context used both to inflate rows and to load remote head images; data is the caller's list,
	 * held by reference.
	 */
	private Context mContext = null;
	private List<Teacher> data;

	public TeacherListAdapter(Context context, List<Teacher> data) {
		mContext = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// Gives the same result as data.size() in both cases; data must not be null, since isEmpty
		// is called on it.
		return !data.isEmpty() ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return !data.isEmpty() ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so a row's id changes when items are inserted before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row inflates its layout and looks up its children; a recycled row reuses
		// the holder saved in its tag, so every field below must be set on each bind or it keeps
		// the previous teacher's value.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.teacher_list_item_1, null);
			holder = new ViewHolder();
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.teacher_list_item_name_textview);
			holder.courseTextView = (TextView) convertView
					.findViewById(R.id.teacher_list_item_course_textview);
			holder.priceInfoTextView = (TextView) convertView
					.findViewById(R.id.teacher_list_item_price_info_textview);
			holder.distanceTextView = (TextView) convertView
					.findViewById(R.id.teacher_list_item_distance_textview);
			holder.jiaoLingTextView = (TextView) convertView
					.findViewById(R.id.teacher_list_item_jiaoling_textview);
			holder.imageView = (CircleImageView) convertView
					.findViewById(R.id.teacher_list_item_image_imageview);
			
			holder.ivZhifu = (ImageView) convertView.findViewById(R.id.teacher_list_item_zhifu);
			holder.ivRenzheng = (ImageView) convertView.findViewById(R.id.teacher_list_item_renzheng);
			holder.ivShiting = (ImageView) convertView.findViewById(R.id.teacher_list_item_shiting);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameTextView.setText(data.get(position).getName());
		holder.courseTextView.setText(data.get(position).getCourse());
		holder.priceInfoTextView.setText(data.get(position).getPrice_text());

		String jiaoling = data.get(position).getJiaoling();
		// Only the digits of the raw teaching-years text are kept before the suffix is added, e.g.
		// "10 yrs" gives "10" and then "10年"; text with no digits gives just "年", and a null value
		// would make the matcher throw.
		String teacherYear = jiaoling(jiaoling);
		holder.jiaoLingTextView.setText(teacherYear + "年");

		String sex = data.get(position).getSex();
		// A non-empty header URL wins and is loaded remotely; otherwise sex "1" or "0" picks a
		// bundled picture, and any other sex value sets no image, so a recycled row keeps the
		// picture it showed before.
		if (!TextUtils.isEmpty(data.get(position).getHeader())) {
			ImageUtil.loadImage(data.get(position).getHeader(), holder.imageView, mContext);
		} else if ("1".equals(sex)) {
			holder.imageView.setImageResource(R.drawable.teacher_headimage1);
		} else if ("0".equals(sex)) {
			holder.imageView.setImageResource(R.drawable.teacher_headimage);
		}
		
		// Each badge shows only when its flag equals "1"; a null or any other value hides it. Both
		// branches set visibility because rows are recycled.
		String num = "1";
		if (num.equals(data.get(position).getRenzheng())) {			
			holder.ivZhifu.setVisibility(View.VISIBLE);
		} else {
			holder.ivZhifu.setVisibility(View.GONE);

		}
		if (num.equals(data.get(position).getRenzheng())) {
			holder.ivRenzheng.setVisibility(View.VISIBLE);
		} else {
			holder.ivRenzheng.setVisibility(View.GONE);
		}
		if (num.equals(data.get(position).getShiting())) {
			holder.ivShiting.setVisibility(View.VISIBLE);
		} else {
			holder.ivShiting.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	// Keeps only the digits of the given text
	private String jiaoling(String jiaoling) {
		// Removes every character outside 0-9, e.g. "a1b2" becomes "12".
		String regex = "[^0-9]";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(jiaoling);
		String strNoNumber = m.replaceAll("");
		return strNoNumber;
	}

	/**
	 * Child views of one row, looked up once per inflated row and kept as its tag so later binds
	 * skip findViewById.
	 */
	static class ViewHolder {
		TextView nameTextView;
		TextView courseTextView;
		TextView priceInfoTextView;
		TextView distanceTextView;
		TextView jiaoLingTextView;
		CircleImageView imageView;
		TextView courseCountTextView;
		ImageView ivRenzheng;
		ImageView ivZhifu;
		ImageView ivShiting;
	}

	public void addItem(Teacher item){
		// Appends to the shared list only; the caller triggers the refresh.
		data.add(item);
	}

}
