/*
 * Binds BaoKuan items to course_list_bao_item rows: name, price, content, sign-up count, distance
 * and three badge icons driven by string flags. setData swaps in a new list, using an empty one
 * for null, so size and get calls always have a list to read. Views are found once per row and
 * kept in a ViewHolder in the row's tag, and every call rewrites all bound fields so a reused row
 * shows only the current item.
 */
package com.landero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.utils.Log;
import com.landero.R;
import com.landero.model.BaoKuan;

import java.util.ArrayList;
import java.util.List;

public class CourseBaoListAdapter extends BaseAdapter {
	private Context mContext = null;
	private List<BaoKuan> data;


	public CourseBaoListAdapter(Context context, List<BaoKuan> data) {
		mContext = context;
		   setData(data);
	}

	/**
	 * Keeps the given list by reference; null becomes a new empty list. Nothing is refreshed here,
	 * so callers must call notifyDataSetChanged.
	 */
	public void setData(List<BaoKuan> baokuans){
		  if(baokuans == null){
		   data = new ArrayList<BaoKuan>();
		  }else{
		   this.data = baokuans;
		  }
		 }
	

	@Override
	public int getCount() {
		return data.size();
		
	}

	@Override
	public BaoKuan getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		
		Log.i("aaaaaaaaa", "开1");
		if (convertView == null) {
			
			// Inflated against parent without attaching, so the layout's own width and height
			// settings are applied.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.course_list_bao_item, parent,false);
			
			holder = new ViewHolder();
			Log.i("aaaaaaaaa", "开2");
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.course_list_item_name_textview_baokuan);
			holder.addressTextView = (TextView) convertView
					.findViewById(R.id.course_list_item_address_textview_baokuan);
			holder.priceInfoTextView = (TextView) convertView
					.findViewById(R.id.course_list_item_price_info_textview_baokuan);
			holder.applyInfoTextView = (TextView) convertView
					.findViewById(R.id.course_list_item_apply_info_textview_baokuan);
			holder.baoImageView = (ImageView) convertView
					.findViewById(R.id.course_list_item_bao_imageview_baokuan);
			holder.tvDistance = (TextView) convertView
					.findViewById(R.id.course_baokuan_list_item_distance);
		    holder.imageView = (ImageView) convertView
					.findViewById(R.id.course_list_item_image_imageview_baokuan);
			
			holder.ivZhifu = (ImageView) convertView
					.findViewById(R.id.course_list_item_zhifu);
			holder.ivShiting = (ImageView) convertView
					.findViewById(R.id.course_list_item_shiting);
			holder.ivHongbao = (ImageView) convertView
					.findViewById(R.id.course_list_item_hongbao);
			convertView.setTag(holder);
		} else {
			Log.i("aaaaaaaaa", "开3");
			holder = (ViewHolder) convertView.getTag();
		}
		Log.i("aaaaaaaaa", "开4");
		Log.i("aaaaaaaaa", "数据源---->"+data.toString());
		holder.nameTextView.setText(data.get(position).getName());
		Log.i("aaaaaaaaa", "开5");
		holder.priceInfoTextView.setText(data.get(position).getPrice());
		Log.i("aaaaaaaaa", "开6");
		holder.addressTextView.setText(data.get(position).getContent());
		Log.i("aaaaaaaaa", "开7");
		// The count is followed by the text for "people signed up", so a value of 12 shows as
		// 12人已报名.
		holder.applyInfoTextView.setText(data.get(position).getMaxpersion()+"人已报名");
		Log.i("aaaaaaaaa", "开8");
		holder.tvDistance.setText(data.get(position).getDistance());
		// Every row gets the placeholder image; no picture address is loaded here.
		holder.imageView.setImageResource(R.drawable.img_kecheng_null);
		
		// Each badge is VISIBLE only when its flag equals "1"; any other value, null included,
		// sets GONE, which also hides a badge left on a reused row. For example zhifu "1", shiTing
		// "0" and renZheng null leave only ivZhifu shown.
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

	private class ViewHolder {
		TextView nameTextView;
		TextView priceInfoTextView;
		TextView addressTextView;
		TextView applyInfoTextView;
		TextView lookInfoTextView;
		TextView tvDistance;
		ImageView baoImageView;
		ImageView imageView;
		ImageView ivHongbao;
		ImageView ivShiting;
		ImageView ivZhifu;
		
	}

	/**
	 * Appends to the list in use, which may be the caller's own; nothing is drawn until
	 * notifyDataSetChanged is called.
	 */
	public void addItem(BaoKuan baokuan) {
		this.data.add(baokuan);
	}
}
