/*
 * Adapter for MyCollection items backed by the caller's list, kept by reference. getView inflates
 * my_collection_item when no row is recycled, finds its image, name, watch and time views once and
 * stores them in a ViewHolder as the row's tag; a recycled row gets its holder back from that tag.
 */
package com.landero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.landero.R;
import com.landero.model.MyCollection;
import com.landero.view.CircleImageView;

import java.util.List;

public class MyCollectionAdapter extends BaseAdapter {

	private Context mContext = null;
	private List<MyCollection> data;


	public MyCollectionAdapter(Context mContext, List<MyCollection> data) {
		this.mContext = mContext;
		this.data = data;
	}

	@Override
	public int getCount() {
		// Gives data.size() either way; data must not be null, since the constructor stores it
		// without a check.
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
		final ViewHolder holder;
	
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.my_collection_item, null);
				holder = new ViewHolder();
				holder.imageView = (CircleImageView) convertView
						.findViewById(R.id.mycollection_item_image_imageview);
				holder.nameTextView = (TextView) convertView
						.findViewById(R.id.mycollection_item_name_textview);
				holder.watchTextView = (TextView) convertView.findViewById(R.id.mycollection_see_textview);
				holder.timeTextView = (TextView) convertView.findViewById(R.id.mycollection_time_textview);
				convertView.setTag(holder);
			} else {
				// The cast holds because every row this adapter builds gets a ViewHolder tag
				// before it is returned.
				holder = (ViewHolder)convertView.getTag();
			}
			
		return convertView;
	}

	private static class ViewHolder {
		CircleImageView imageView;
		TextView nameTextView;
		TextView watchTextView;
		TextView timeTextView;
		Button btnDelete;
	}
	

}
