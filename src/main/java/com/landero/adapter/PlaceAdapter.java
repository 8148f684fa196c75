/*
 * Shows places as list rows with an address, a price prefixed with the yuan sign, and an image.
 * The image is loaded from its url through ImageUtil, or a bundled placeholder is shown when there
 * is no url. Rows are reused through a ViewHolder kept in each row's tag.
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
import com.landero.model.Place;
import com.landero.util.ImageUtil;

import java.util.List;

public class PlaceAdapter extends BaseAdapter {

    private Context mContext = null;
    private List<Place> data;

    public PlaceAdapter(Context context, List<Place> data) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.place_item,null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.place_list_item_image_imageview);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.place_list_item_name_textview);
            holder.priceTextView = (TextView) convertView.findViewById(R.id.place_list_item_price_textview);
            holder.distanceTextView = (TextView) convertView.findViewById(R.id.place_list_item_distance_textview);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The name view is filled with the place's address.
        holder.nameTextView.setText(data.get(position).getAddress());
        // The price is shown after the sign, e.g. 50 becomes "￥50".
        holder.priceTextView.setText("￥"+data.get(position).getPrice());
        if (!TextUtils.isEmpty(data.get(position).getImage())) {
            ImageUtil.loadImage(data.get(position).getImage(), holder.imageView, mContext);

        } else {
            // The placeholder is set so that a reused row does not keep the previous place's
            // image.
            holder.imageView.setImageResource(R.drawable.organization_test);
        }

        return convertView;
    }

    public void addItem(Place item) {
        // Appends to the caller's list; the list shows the new row only after notifyDataSetChanged
        // is called.
        data.add(item);
    }

    /**
     * Views of one place row, kept in the row's tag so a reused row skips the lookups.
     */
    static class ViewHolder {

        TextView nameTextView;
        TextView priceTextView;
        TextView distanceTextView;
        ImageView imageView;
    }
}
