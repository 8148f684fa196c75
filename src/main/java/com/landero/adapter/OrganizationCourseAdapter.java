/*
 * Lists courses, each row showing the course name and its price prefixed with the yuan sign. A
 * null list given to the constructor or to setData becomes an empty list. A private helper starts
 * a background download of an image into external storage and records the stored file path through
 * the task's success callback.
 */
package com.landero.adapter;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landero.R;
import com.landero.model.Course;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.LoadImageAsyncTask;
import com.dortezo.android.common.normal.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrganizationCourseAdapter extends BaseAdapter {

    private Context context = null;
    private List<Course> data;


    public OrganizationCourseAdapter(Context context, List<Course> datas) {
        this.context = context;
        this.setData(datas);
    }

    public void setData(List<Course> data) {
        if (data == null) {
            this.data = new ArrayList<Course>();
        } else {
            this.data = data;

        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so the list's item lookup gives no Course.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.organization_course_item, viewGroup, false);
            holder.firstCourseNameTextView = (TextView) convertView.findViewById(R.id.organization_detail_course_first_name_textview);
            holder.firstCoursePriceTextView = (TextView) convertView.findViewById(R.id.organization_detail_course_first_price_info_textview);
            holder.ivZhiFu = (ImageView) convertView.findViewById(R.id.course_list_item_zhifu);
            holder.ivShiTing = (ImageView) convertView.findViewById(R.id.course_list_item_shiting);
            holder.ivRenZheng = (ImageView) convertView.findViewById(R.id.course_list_item_shiting);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        Course course = data.get(i);
        Log.d("courses","数据源的信息-0--->"+course.toString());
        holder.firstCourseNameTextView.setText(course.getName());
        // The price text is shown after the sign, e.g. "200" becomes "￥200".
        holder.firstCoursePriceTextView.setText("￥"+course.getPrice_text());
        return convertView;
    }

    /**
     * Written by the success callback in getImagepath with the file path of the downloaded image;
     * null until a task has succeeded.
     */
    private String paths;
    private String getImagepath(String url){
        if(!TextUtils.isEmpty(url)){
            HashMap<String,String> map = new HashMap<String,String>();
            map.put("url",url);
            // The file is named by the MD5 of the url, so a given url always maps to the same path
            // under the yiqixue folder in external storage.
            final String path = Environment.getExternalStorageDirectory() + "/yiqixue/" + StringUtil.MD5(url);
            map.put("path", path);
            LoadImageAsyncTask task = new LoadImageAsyncTask(context, new BlockingUiAsyncTask.OnTaskCompleteListener<String>() {
                @Override
                public void onSuccess(BlockingUiAsyncTask.TaskResult<String> result) {
                    paths = path;
                }

                @Override
                public void onFailed(BlockingUiAsyncTask.TaskResult<String> result) {

                }
            });
            // Runs without a progress dialog, so the download does not block the screen.
            task.setShowProgressDialog(false);

            task.execute(new HashMap[]{map});
        }
        // Returns the field's current value right away; the task fills it only on success, which
        // happens later.
        return paths;
    }

    /**
     * Views of one course row, stored in the row's tag for reuse.
     */
    private class ViewHolder{

        private ImageView firstCourseHeaderImageView;
        private TextView firstCourseNameTextView;
        private TextView firstCoursePriceTextView;
        private ImageView ivZhiFu;
        private ImageView ivShiTing;
        private ImageView ivRenZheng;
    }
}
