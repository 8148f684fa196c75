/*
 * Feeds Attachment items to a list view as notice_item rows showing course name, uploader and
 * attachment name. The list is kept by reference, not copied, so the caller and addItem change the
 * same list. Each row's three text views are found once and stored in a ViewHolder in the row's
 * tag for reuse.
 */
package com.landero.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landero.R;
import com.landero.model.Attachment;

import java.util.List;

public class AttachmentAdapter extends BaseAdapter{
	private Context mContext = null;
	private List<Attachment> data;

	public AttachmentAdapter(Context context,List<Attachment> data){
		mContext = context;
		this.data = data;
	}
	
	@Override
	public int getCount() {
		// Gives data.size() in both branches, since an empty list already has size 0; data must
		// not be null.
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
		if(convertView == null){
			// Built only when no recycled row is offered; the lookups below then run once per row,
			// and later calls read the cached views from the tag.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.notice_item, null);
			holder = new ViewHolder();
			holder.titleTextView = (TextView) convertView.findViewById(R.id.notice_item_title_textview);
			holder.timeTextView = (TextView) convertView.findViewById(R.id.notice_item_time_textview);
			holder.courseTextView = (TextView) convertView.findViewById(R.id.notice_item_course_textview);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.titleTextView.setText(data.get(position).getCourseName());
		holder.timeTextView.setText(data.get(position).getUploaduser());
		// An empty name clears the text, so a recycled row does not keep the name of the item it
		// showed before.
		if(!TextUtils.isEmpty(data.get(position).getName())){
			holder.courseTextView.setText(data.get(position).getName());
		}else{
			holder.courseTextView.setText("");
		}
		
		return convertView;
	}

	static class ViewHolder{
		TextView titleTextView;
		TextView timeTextView;
		TextView courseTextView;
	}
	
	/**
	 * Appends to the shared list without notifying the view; call notifyDataSetChanged afterwards
	 * for the new row to be drawn.
	 */
	public void addItem(Attachment item)
	{
		this.data.add(item);
	}
}
