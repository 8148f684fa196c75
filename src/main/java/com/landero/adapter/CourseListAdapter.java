/*
 * Binds Course items to course_list_item rows: name, price in yuan, address, sign-up count, cover
 * image and three flag badges. The list from the constructor is kept by reference and addItem
 * appends to it, so the caller and adapter share one list. Row views are found once and cached in
 * a ViewHolder stored as the row's tag, and each call rewrites every field so a recycled row shows
 * the current course.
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

import com.umeng.socialize.utils.Log;
import com.landero.R;
import com.landero.model.Course;
import com.landero.util.ImageUtil;

import java.util.List;

public class CourseListAdapter extends BaseAdapter {
	private Context mContext = null;
	private List<Course> data;

	public CourseListAdapter(Context context, List<Course> data) {
		mContext = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// Gives data.size() either way; the list must not be null.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.course_list_item, null);
			holder = new ViewHolder();
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.course_list_item_name_textview);
			holder.addressTextView = (TextView) convertView
					.findViewById(R.id.course_list_item_address_textview);
			holder.priceInfoTextView = (TextView) convertView
					.findViewById(R.id.course_list_item_price_info_textview);
			holder.applyInfoTextView = (TextView) convertView
					.findViewById(R.id.course_list_item_apply_info_textview);
			holder.baoImageView = (ImageView) convertView
					.findViewById(R.id.course_list_item_bao_imageview);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.course_list_item_image_imageview);
			holder.ivZhifu = (ImageView) convertView
					.findViewById(R.id.course_list_item_zhifu);
			holder.ivShiting = (ImageView) convertView
					.findViewById(R.id.course_list_item_shiting);
			holder.ivHongbao = (ImageView) convertView
					.findViewById(R.id.course_list_item_hongbao);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameTextView.setText(data.get(position).getName());
		// A leading space and the 元 suffix, so a price of 99 shows as " 99元".
		holder.priceInfoTextView.setText(" "+data.get(position).getPrice()+"元");
		holder.addressTextView.setText(data.get(position).getAddress());
		holder.applyInfoTextView.setText(data.get(position).getJiaofei_nums()+"人已报名");
		
		// A non-empty image address goes to ImageUtil.loadImage; otherwise the placeholder is set,
		// which also replaces a cover left from the row's earlier course.
		if(!TextUtils.isEmpty(data.get(position).getImage())){
			ImageUtil.loadImage(data.get(position).getImage(), holder.imageView,
					mContext);
		}
		else{
			holder.imageView.setImageResource(R.drawable.img_kecheng_null);
		}
		
		// Logs each bound row's zhifu flag.
		Log.d("hongbaoxianshi------------>", String.valueOf(data.get(position).getZhifu()));
		// Badges show only for the exact string "1"; anything else, null included, sets GONE. For
		// example shiTing "1" with the other two "0" leaves just ivShiting visible.
		String pay="1";
		if(pay.equals(data.get(position).getZhifu())){
			holder.ivZhifu.setVisibility(View.VISIBLE);
		}else{
			holder.ivZhifu.setVisibility(View.GONE);
		}
		
		if(pay.equals(data.get(position).getShiTing())){
			holder.ivShiting.setVisibility(View.VISIBLE);
		}else{
			holder.ivShiting.setVisibility(View.GONE);
		}
		
		if(pay.equals(data.get(position).getRenZheng())){
			holder.ivHongbao.setVisibility(View.VISIBLE);
		}else{
			holder.ivHongbao.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	static class ViewHolder {
		TextView nameTextView;
		TextView priceInfoTextView;
		TextView addressTextView;
		TextView applyInfoTextView;
		TextView lookInfoTextView;
		ImageView baoImageView;
		ImageView imageView;
		ImageView ivHongbao;
		ImageView ivShiting;
		ImageView ivZhifu;
		
	}

	/**
	 * Appends without notifying; call notifyDataSetChanged so the new row is drawn.
	 */
	public void addItem(Course course) {
		this.data.add(course);
	}
}
