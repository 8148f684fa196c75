/*
 * Shows a list of notices, one row per notice with its content, time and course. Rows are reused
 * through a ViewHolder kept in each row's tag. addItem appends to the same list the caller passed
 * in.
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
import com.landero.model.Notice;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {

    private Context mContext = null;
    private List<Notice> data;

    public NoticeAdapter(Context context, List<Notice> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Gives 0 for an empty list, the same as size().
        return !data.isEmpty() ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when the list is empty; otherwise it is a plain get, which throws for
        // an out-of-range position.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.notice_item, null);
            holder = new ViewHolder();
            holder.titleTextView = (TextView) convertView.findViewById(R.id.notice_item_title_textview);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.notice_item_time_textview);
            holder.courseTextView = (TextView) convertView.findViewById(R.id.notice_item_course_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleTextView.setText(data.get(position).getContent());
        holder.timeTextView.setText(data.get(position).getTime());
        // Course text is set when the notice has one, and cleared otherwise.
        if (!TextUtils.isEmpty(data.get(position).getCourse())) {
            holder.courseTextView.setText(data.get(position).getCourse());
        } else {
            // The course text is cleared explicitly because a reused row may still show the
            // previous notice's course.
            holder.courseTextView.setText("");
        }
        return convertView;
    }

    public void addItem(Notice item) {
        // Appends to the caller's list; the list shows the new row only after notifyDataSetChanged
        // is called.
        data.add(item);
    }

    static class ViewHolder {
        TextView titleTextView;
        TextView timeTextView;
        TextView courseTextView;
    }
}
