/*
 * Shows a list of Order entries as rows with a course image, course name, content, a fixed paid
 * status and a price. getView inflates my_order_list_item only when there is no view to recycle
 * and caches its widgets in a ViewHolder stored in the view's tag. It then rebinds every field
 * from the order at that position. The list passed in is kept as is, and addItem appends to it.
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
import com.landero.model.Order;
import com.landero.util.ImageUtil;

import java.util.List;

public class MyOrderListAdapter extends BaseAdapter{
	
	static class ViewHolder{
		
		TextView nameTextView;
		TextView classnumberTextView;
		TextView classTextView;
		TextView statusTextView;
		TextView paymoneyTextView;
		TextView payTextView;
		TextView priceInfoTextView;
		TextView timeTextView;
		ImageView imageView;
	}
	
	private Context mContext = null;
	
	private List<Order> data;
	
	public MyOrderListAdapter(Context mContext,List<Order> data){
		
		this.mContext =mContext;
		this.data = data;
		
		
	}
	
	@Override
	public int getCount() {
		
		// Returns the list size; for an empty list the check gives the same 0 that size() would.
		return !data.isEmpty() ?data.size():0;
	}

	@Override
	public Object getItem(int position) {
		
		// Returns null for any position when the list is empty, otherwise the order at that
		// position.
		return !data.isEmpty()?data.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		
		if(convertView == null){
			
			// Inflated with no parent, so layout parameters that depend on a parent are not
			// applied to the row root.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.my_order_list_item, null);
			
			holder = new ViewHolder();
			
			holder.nameTextView = (TextView) convertView.findViewById(R.id.my_order_list_item_name_textview);
			holder.classTextView = (TextView) convertView.findViewById(R.id.my_order_list_item_content_textview);
			holder.statusTextView = (TextView) convertView.findViewById(R.id.my_order_list_item_status_textview);
			holder.paymoneyTextView = (TextView) convertView.findViewById(R.id.my_order_list_item_money_textview);
			holder.imageView = (ImageView) convertView.findViewById(R.id.my_order_list_item_image_imageview);
			
			convertView.setTag(holder);
		
		}else{
			
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Rows without a course image URL get the img_kecheng_null placeholder. Setting an image
		// on every bind keeps a recycled row from showing the previous order's picture.
		if (!TextUtils.isEmpty(data.get(position).getCourseurl())) {
			ImageUtil.loadImage(data.get(position).getCourseurl(),holder.imageView, mContext);
		} else {
			holder.imageView.setImageResource(R.drawable.img_kecheng_null);
		}
		holder.nameTextView.setText(data.get(position).getCoursename());
		holder.classTextView.setText(data.get(position).getContent());
		// Every row shows the same 已支付 status, whatever the order's data.
		holder.statusTextView.setText("已支付");
		// The price is shown after the ￥ sign; e.g. price 99 gives "￥99".
		holder.paymoneyTextView.setText("￥" + data.get(position).getPrice());
		
		return convertView;
	}
	
	/**
	 * Appends to the list given to the constructor; the view shows the new item only after
	 * notifyDataSetChanged.
	 */
	public void addItem(Order item){
		
		this.data.add(item);
	}

}
