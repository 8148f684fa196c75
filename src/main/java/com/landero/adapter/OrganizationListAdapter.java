/*
 * Shows organizations as list rows with name, address, distance, course count and logo, plus three
 * badge icons. Each badge is shown when its flag is "1". The logo is loaded from its url through
 * ImageUtil, or a bundled placeholder is used when there is no url. Rows are reused through a
 * ViewHolder kept in the tag, so every field and badge is set again on each bind.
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
import com.landero.model.Organization;
import com.landero.util.ImageUtil;

import java.util.List;

public class OrganizationListAdapter extends BaseAdapter {

    private Context mContext = null;
    private List<Organization> data;

    /**
     * Built once in the constructor and reused for every row that is inflated.
     */
    private LayoutInflater layoutInflater;

    public OrganizationListAdapter(Context context, List<Organization> data) {
        this.mContext = context;
        this.data = data;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Gives 0 for an empty list, the same as size().
        return !data.isEmpty() ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only for an empty list; otherwise a plain get.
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
            // Inflating against the parent without attaching keeps the row's layout params from
            // its XML.
            convertView = layoutInflater.inflate(R.layout.organization_list_item,parent,false);
            holder  = new ViewHolder();
            holder.nameTextView = (TextView) convertView.findViewById(R.id.organization_list_item_name_textview);
            holder.addressTextView = (TextView) convertView.findViewById(R.id.organization_list_item_address_textview);
            holder.courseInfoTextView = (TextView) convertView.findViewById(R.id.organization_list_item_price_info_textview);
            holder.distanceTextView = (TextView) convertView.findViewById(R.id.organization_list_item_distance_textview);
            holder.imageView = (ImageView) convertView.findViewById(R.id.organization_list_item_image_imageview);
            holder.ivHongbao = (ImageView)convertView.findViewById(R.id.organization_list_item_hongbao);
            holder.ivZhifu = (ImageView)convertView.findViewById(R.id.organization_list_item_zhifu);
            holder.ivRenzheng = (ImageView)convertView.findViewById(R.id.organization_list_item_renzheng);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTextView.setText(data.get(position).getName());
        holder.addressTextView.setText(data.get(position).getAddress());
        holder.distanceTextView.setText(data.get(position).getDistance());
        // The course count is wrapped in a phrase, e.g. 5 becomes "共5个课程".
        holder.courseInfoTextView.setText("共" + data.get(position).getCourse_nums() +"个课程");

        if (!TextUtils.isEmpty(data.get(position).getLogo_url())) {
            ImageUtil.loadImage(data.get(position).getLogo_url(), holder.imageView, mContext);

        } else {
            // The placeholder is set so that a reused row does not keep the logo of the
            // organization it showed before.
            holder.imageView.setImageResource(R.drawable.organization_test);
        }
        // Calling equals on the literal makes a null flag count as "not 1", so that badge is
        // hidden.
        String num = "1";
        if(num.equals(data.get(position).getZhifu())){
            holder.ivZhifu.setVisibility(View.VISIBLE);
        }else{
            // Each badge is set explicitly to GONE because a reused row may still show a badge
            // from an earlier organization.
            holder.ivZhifu.setVisibility(View.GONE);
        }
        if(num.equals(data.get(position).getRenzheng())){
            holder.ivRenzheng.setVisibility(View.VISIBLE);
        }else{
            holder.ivRenzheng.setVisibility(View.GONE);
        }
        if(num.equals(data.get(position).getHongbao())){
            holder.ivHongbao.setVisibility(View.VISIBLE);
        }else{
            holder.ivHongbao.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void addItem(Organization item) {
        // Appends to the caller's list; the list shows the new row only after notifyDataSetChanged
        // is called.
        data.add(item);
    }

    static class ViewHolder {

        TextView nameTextView;
        TextView applyInfoTextView;
        TextView courseInfoTextView;
        TextView distanceTextView;
        TextView addressTextView;
        ImageView imageView;
        ImageView ivHongbao,ivZhifu,ivRenzheng;
    }


}
