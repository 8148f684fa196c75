/*
 * Binds a list of HongBaoList entries to list rows, drawing each as one of three layouts chosen by
 * its type string: "1" a discount shown as value plus 折, "2" a cash packet shown as value plus 元,
 * and "3" a simpler card showing its end date. getItemViewType and getViewTypeCount keep recycled
 * rows apart by type, so getView can trust that a reused convertView's ViewHolder belongs to the
 * same layout. Each row has an arrow that folds its rule text open or shut. The open or shut state
 * lives in one adapter-wide flag per type, shared by all rows of that type. The backing list can
 * be replaced with setDatas or grown with addItem.
 */
package com.landero.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.utils.Log;
import com.landero.R;
import com.landero.model.HongBaoList;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的红包列表适配器
 */
public class MyHongBaoListViewAdapter extends BaseAdapter {


	/**
	 * Used only to get a LayoutInflater when a new row has to be inflated.
	 */
	private Context context;
	/**
	 * Backing list for every position-based method; setDatas keeps it non-null, so getCount
	 * returns 0 instead of failing when no list was given.
	 */
	private List<HongBaoList> datas;
	private List<HongBaoList> hongbaolists;
	/**
	 * One expand flag per layout type, not per row: true means the last click on any row of that
	 * type unfolded a rule, so the next click on any row of that type folds instead.
	 */
	private boolean flag1, flag2, flag3;
	private String positions;


	public MyHongBaoListViewAdapter(Context context, List<HongBaoList> datas) {
		this.context = context;
		setDatas(datas);
	}

	/**
	 * A null argument becomes a fresh empty list; otherwise the caller's list itself is kept, so
	 * later changes to it and addItem here act on the same list. Nothing here calls
	 * notifyDataSetChanged.
	 */
	public void setDatas(List<HongBaoList> datas) {
		if (datas == null) {
			this.datas = new ArrayList<HongBaoList>();
		} else {
			this.datas = datas;
		}

	}

	@Override
	public int getCount() {
		return this.datas.size();
	}

	@Override
	public HongBaoList getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift when items are inserted before a row.
		return position;
	}

	/**
	 * One view type per red-packet type ("1", "2", "3", any other), so that a reused row is always
	 * of its own kind.
	 */
	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// "1", "2" and "3" map to themselves and anything else, including null (the constant-first
		// equals never throws on it), maps to 0; e.g. "2" gives 2 and "5" gives 0. This must stay
		// in step with the branches in getView and with the count of 4.
		String type = datas.get(position).getType();
		return "1".equals(type) ? 1 : "2".equals(type) ? 2 : "3".equals(type) ? 3 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// holder is assigned exactly once on whichever branch runs, which keeps it effectively
		// final so the click listeners below can capture it.
		ViewHolder holder;
		final ViewHolder holder1;
		final ViewHolder holder2;
		final ViewHolder holder3;

		HongBaoList data = getItem(position);
		positions=data.getId();
		// A row is inflated only when there is nothing to recycle; otherwise the ViewHolder cached
		// in the view's tag is reused, which works because the view type guarantees the tag came
		// from this same layout.
		if("3".equals(data.getType())){
			if (convertView == null) {
				holder3 =new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.myview_hongbao_list_shoudan_item, parent, false);
				holder3.layoutTongYong = (RelativeLayout) convertView.findViewById(R.id.my_hongbao_linearlayout_shoudan);
				//手淡
				holder3.ivExplain3 = (ImageView) convertView.findViewById(R.id.my_hongbao_xiangxiatanchu_shoudan);
				//通用手淡使用说明
				holder3.layoutinstructiontongyong=(LinearLayout) convertView.findViewById(R.id.my_hongbao_instructions_layout_shoudan);
				holder3.tvTongYongShouDan= (TextView) convertView.findViewById(R.id.my_hongbao_shoudan_tongyong);
				holder3.tvTongYongEndTime = (TextView) convertView.findViewById(R.id.my_hongbao_youxiaoqizhi_time_shoudan);
				holder3.tvTongYongInstruction = (TextView) convertView.findViewById(R.id.my_hongbao_instructions_context_shoudan);
				convertView.setTag(holder3);
			} else {
				holder3 = (ViewHolder) convertView.getTag();
			}
			// The position is stored on the arrow under its own tag key, so the click handler
			// looks up the item that the row shows at the moment of the click.
			holder3.ivExplain3.setTag(R.id.tag_thired,position);
			// The layout is set visible, and its rule folded, on every bind because the holder may
			// come from a recycled row.
			holder3.layoutTongYong.setVisibility(View.VISIBLE);
			holder3.layoutinstructiontongyong.setVisibility(View.GONE);
			holder3.ivExplain3.setImageResource(R.drawable.xiangxia);
			holder = holder3;

			// A new listener replaces the old one on each bind. When flag3 is false it loads the
			// rule of the item at the tagged position into the instruction text, shows it and
			// turns the arrow to xiangshang; otherwise it hides the text and restores xiangxia.
			holder3.ivExplain3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!flag3) {
						flag3 = true;
						// The position is read back from the tag rather than from the enclosing
						// parameter; the cast unboxes the Integer stored at bind time.
						int index = (Integer) holder.ivExplain3.getTag(R.id.tag_thired);
						Log.d("index", index + "");
						HongBaoList data = datas.get(index);
						holder.ivExplain3.setImageResource(R.drawable.xiangshang);
						holder.layoutinstructiontongyong.setVisibility(View.VISIBLE);
						holder.tvTongYongInstruction.setText(data.getRule());
						Log.w("items", "点击的position--->"+data.getId());
						Log.w("items", "点击的position-rule-->"+data.getRule());

					} else {

						flag3 = false;
						holder.ivExplain3.setImageResource(R.drawable.xiangxia);
						holder.layoutinstructiontongyong.setVisibility(View.GONE);

					}
				}
			});

			// Only the end date is bound here; the rule text is filled in only when the row is
			// expanded.
			holder3.tvTongYongEndTime.setText(data.getEnd_time());
		}else if("2".equals(data.getType())){
			if (convertView == null) {
				holder2 =new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.myview_hongbao_list_redpacket_item, parent, false);
				//红包通用的界面
				holder2.layoutRedPacket = (RelativeLayout) convertView.findViewById(R.id.my_hongbao_linearlayout_repacket);
				holder2.layoutinstructionredpacket=(LinearLayout) convertView.findViewById(R.id.my_hongbao_instructions_layout_repacket);
				holder2.ivExplain2 = (ImageView) convertView.findViewById(R.id.my_hongbao_xiangxiatanchu_repacket);
				holder2.tvRedPacket = (TextView) convertView.findViewById(R.id.my_hongbao_red_packet_redpacket);
				//通用----xxx机构通用
				holder2.tvRedPacketCourseName = (TextView) convertView.findViewById(R.id.my_hongbao_tongyong_repacket);
				holder2.tvRedPacketEndTime = (TextView) convertView.findViewById(R.id.my_hongbao_youxiaoqizhi_time_repacket);
				holder2.tvRedPacketInstructions = (TextView) convertView.findViewById(R.id.my_hongbao_instructions_context_repacket);
				holder2.tvRedPacketOrganizationName = (TextView) convertView.findViewById(R.id.my_hongbao_organization_renzheng_repacket);
				convertView.setTag(holder2);
			} else {
				holder2 = (ViewHolder) convertView.getTag();
			}
			// Same reset as in the type-3 branch: the rule is hidden and the arrow points down on
			// every bind, so an expanded state never carries over to a recycled row.
			holder2.ivExplain2.setTag(R.id.tag_second,position);
			holder2.layoutRedPacket.setVisibility(View.VISIBLE);
			holder2.layoutinstructionredpacket.setVisibility(View.GONE);
			holder2.ivExplain2.setImageResource(R.drawable.xiangxia);
			holder = holder2;
			holder2.ivExplain2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// flag2 is shared by every type-2 row, so whether this click expands or folds
					// depends on the last click on any type-2 row.
					if (!flag2) {
						flag2 = true;
						holder.ivExplain2.setImageResource(R.drawable.xiangshang);

						/*
						 * 为每条Item设置一个监听,找到对应position的数据, 展开使用说明
						 */
						int index = (Integer) holder.ivExplain2.getTag(R.id.tag_second);
						Log.d("index", index + "");
						holder.layoutinstructionredpacket.setVisibility(View.VISIBLE);
						HongBaoList data = datas.get(index);
						holder.tvRedPacketInstructions.setText(data.getRule());//具体的使用规则
						Log.v("items", "点击的position--->"+data.getId());
						Log.v("items", "点击的position-rule-->"+data.getRule());

					} else {

						flag2 = false;
						holder.ivExplain2.setImageResource(R.drawable.xiangxia);
						holder.layoutinstructionredpacket.setVisibility(View.GONE);

					}
				}
			});
			// The amount is the raw value followed by 元; e.g. value 10 shows "10元".
			holder2.tvRedPacket.setText(data.getValue()+"元");//红包的金额
			// With a course id the card names that course; without one, e.g. value 10, it shows
			// "10元可以全场通用哦!".
			if (!TextUtils.isEmpty(data.getCourse_id())) {

				holder2.tvRedPacketCourseName.setText(data.getCourse_name());
			} else {

				holder2.tvRedPacketCourseName.setText(data.getValue()+"元可以全场通用哦!");
			}
			holder2.tvRedPacketEndTime.setText(data.getEnd_time());//截至时间

			holder2.tvRedPacketOrganizationName.setText(data.getInstitution_name());
		}else if("1".equals(data.getType())){
			if (convertView == null) {
				holder1 =new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.myview_hongbao_list_discount_item, parent, false);
				holder1.layoutDiscount = (RelativeLayout) convertView.findViewById(R.id.my_hongbao_linearlayout_discount);
				//折扣使用说明
				holder1.layoutinstructiondiscount = (LinearLayout) convertView.findViewById(R.id.my_hongbao_instructions_layout_discount);
				  holder1.ivExplain1 = (ImageView) convertView.findViewById(R.id.my_hongbao_xiangxiatanchu_discount);
				holder1.tvDiscount = (TextView) convertView.findViewById(R.id.my_hongbao_discount_discount);
				holder1.tvDiscountOrganizationName = (TextView) convertView.findViewById(R.id.my_hongbao_organization_name_discount);
				holder1.tvDiscountCourseName = (TextView) convertView.findViewById(R.id.my_hongbao_tongyong_discount);
				holder1.tvDiscountEndTime = (TextView) convertView.findViewById(R.id.my_hongbao_youxiaoqizhi_time_discount);
				holder1.tvDiscountInstruction = (TextView) convertView.findViewById(R.id.my_hongbao_instructions_context_discount);
				convertView.setTag(holder1);
			} else {
				holder1 = (ViewHolder) convertView.getTag();
			}
			// Type 1 follows the same tag, reset and toggle pattern, using tag_first and flag1.
			holder1.ivExplain1.setTag(R.id.tag_first,position);
			holder1.layoutDiscount.setVisibility(View.VISIBLE);
			holder1.layoutinstructiondiscount.setVisibility(View.GONE);
			holder1.ivExplain1.setImageResource(R.drawable.xiangxia);
			holder = holder1;
			holder1.ivExplain1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!flag1) {
						flag1 = true;
						holder.ivExplain1.setImageResource(R.drawable.xiangshang);

						/*
						 * 为每条Item设置一个监听,找到对应position的数据, 展开使用说明
						 */
						int index = (Integer) holder.ivExplain1.getTag(R.id.tag_first);
						Log.d("index", index + "");
						holder.layoutinstructiondiscount.setVisibility(View.VISIBLE);
						HongBaoList data = datas.get(index);
						holder.tvDiscountInstruction.setText(data.getRule());
						Log.i("items", "点击的position--->"+data.getId());
						Log.i("items", "点击的position-rule-->"+data.getRule());

					} else {

						flag1 = false;
						holder.ivExplain1.setImageResource(R.drawable.xiangxia);
						holder.layoutinstructiondiscount.setVisibility(View.GONE);

					}
				}
			});
			// The discount is the value followed by 折; e.g. value 8 shows "8折". The course line
			// falls back to the whole-site wording the same way as in the type-2 branch.
			holder1.tvDiscount.setText(data.getValue()+"折");//折扣
			if (!TextUtils.isEmpty(data.getCourse_id())) {

				holder1.tvDiscountCourseName.setText(data.getCourse_name());
			} else {

				holder1.tvDiscountCourseName.setText(data.getValue()+"折可以全场通用哦!");
			}

			holder1.tvDiscountEndTime.setText(data.getEnd_time());
			holder1.tvDiscountOrganizationName.setText(data.getInstitution_name());

		}
		return convertView;
	}

	/**
	 * One holder class serves all three layouts. Each branch of getView fills only its own group
	 * of fields and leaves the rest null, so a holder must only be read by the branch that created
	 * it.
	 */
	private class ViewHolder {
		RelativeLayout layoutRedPacket,layoutDiscount,layoutTongYong;
		LinearLayout layoutinstructionredpacket,layoutinstructiondiscount,layoutinstructiontongyong;//使用说明的布局
		private ImageView ivExplain1,ivExplain2,ivExplain3;//使用说明
		TextView tvRedPacket;//红包的金额
		TextView tvRedPacketCourseName;//红包使用范围
		TextView tvRedPacketEndTime;//有效期至
		TextView tvRedPacketInstructions;//使用说明
		TextView tvRedPacketOrganizationName;//发放的机构名称
		TextView tvDiscount;//折扣
		TextView tvDiscountOrganizationName;
		TextView tvDiscountCourseName;
		TextView tvDiscountEndTime;
		TextView tvDiscountInstruction;
		//手淡
		TextView tvTongYongShouDan;//文字信息
		TextView tvTongYongEndTime;//有效期至
		TextView tvTongYongInstruction;//使用说明
		
	}
	/**
	 * Appends to the backing list, which may be the caller's own list (see setDatas); no refresh
	 * is triggered here.
	 */
	public void addItem(HongBaoList item) {
    	datas.add(item);
    }
	


}
