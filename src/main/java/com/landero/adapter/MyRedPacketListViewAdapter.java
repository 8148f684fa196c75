/*
 * Feeds a list with red-packet items that all share one row layout, which holds three sections:
 * general (type "3"), discount (type "1") and cash (type "2"). getView picks a section by the
 * item's type string and fills its texts. Each time a row is bound, its buttons get a new
 * InnerOnClickListener tied to that row's item. When a button is clicked, the listener hands the
 * item to the CallBack if one is set. A null list given to the constructor or to setDatas becomes
 * an empty list, so getCount and getView never meet null.
 */
package com.landero.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.utils.Log;
import com.landero.R;
import com.landero.model.HongBaoList;
import com.landero.util.NormalApplication;

import java.util.ArrayList;
import java.util.List;

public class MyRedPacketListViewAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Reassigned on every getView to the holder of the row being bound, so outside getView it
	 * refers to the row bound last.
	 */
	public ViewHolder holder = null;
	private List<HongBaoList> datas;
	/**
	 * Each getView writes the bound item into list, and into list_discount or list_redpacket when
	 * its type is "1" or "2", so these hold the last such item bound, not a selection.
	 */
	private HongBaoList list, list_discount, list_redpacket;
	/**
	 * Replaced on every getView, so it is the listener of the row bound last.
	 */
	private InnerOnClickListener listener;

	/**
	 * After each getView these hold the position that call bound.
	 */
	private int posiitions_discount, posiitions_redpacket;
	/**
	 * Receives the item of any clicked row button; clicks made while it is null do nothing.
	 */
	private CallBack callback;
	private int positions;
	private boolean flag, flag2, flag3;
	private NormalApplication app;

	public CallBack getCallback() {
		return callback;
	}

	public void setCallback(CallBack callback) {
		this.callback = callback;
	}

	public MyRedPacketListViewAdapter(Context context, List<HongBaoList> datas) {
		super();
		this.context = context;
		this.setDatas(datas);
	}

	/**
	 * The given list is kept by reference, so later changes made by the caller are seen by
	 * getCount and getView.
	 */
	public void setDatas(List<HongBaoList> datas) {
		if(datas==null){
			this.datas = new ArrayList<HongBaoList>();
		}else{
			this.datas = datas;
		}
	}

	public int getCount() {
		return datas.size();
	}

	public Object getItem(int position) {
		return datas.get(position);
	}

	public long getItemId(int position) {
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
		String type = datas.get(position).getType();
		// Comparing with the literal on the left also handles a null type, which maps to 0, as
		// does any unknown value such as "5"; "2" maps to 2.
		return "1".equals(type) ? 1 : "2".equals(type) ? 2 : "3".equals(type) ? 3 : 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A listener bound to this position's item is made on every call, so a reused row's
		// buttons send the item it now shows, not the one it showed before.
		listener = new InnerOnClickListener(datas.get(position));
		Log.d("huidiao", "item的position--->" + position);
		positions = -1;
		positions = position;
		posiitions_discount = -1;
		posiitions_discount = position;
		posiitions_redpacket = -1;
		posiitions_redpacket = position;
		
		app = NormalApplication.getInstance();
		

		if (convertView == null) {
			// Inflating with the parent but without attaching gives the row the parent's layout
			// params; the ListView itself adds the row.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.myview_hongbao_list_item, parent, false);
			holder = new ViewHolder();
			// 通用的布局
			holder.layoutTongYong = (LinearLayout) convertView
					.findViewById(R.id.my_hongbao_linearlayout);
			// 折扣布局
			holder.layoutDiscount = (LinearLayout) convertView
					.findViewById(R.id.my_hongbao_linearlayout_2);
			// 红包布局
			holder.layoutRedPacket = (LinearLayout) convertView
					.findViewById(R.id.my_hongbao_linearlayout_3);

			// 使用须知布局
			holder.layoutinstructiontongyong = (LinearLayout) convertView
					.findViewById(R.id.my_hongbao_instructions_layout);
			holder.layoutinstructiondiscount = (LinearLayout) convertView
					.findViewById(R.id.my_hongbao_instructions_layout_2);
			holder.layoutinstructionredpacket = (LinearLayout) convertView
					.findViewById(R.id.my_hongbao_instructions_layout_3);

			// 下拉控制
			holder.ivExplain1 = (ImageView) convertView
					.findViewById(R.id.my_hongbao_xiangxiatanchu_2);
			holder.ivExplain2 = (ImageView) convertView
					.findViewById(R.id.my_hongbao_xiangxiatanchu_3);
			holder.ivExplain3 = (ImageView) convertView
					.findViewById(R.id.my_hongbao_xiangxiatanchu);

			// 通用
			holder.tvTongYongShouDan = (TextView) convertView
					.findViewById(R.id.my_hongbao_shoudan);
			holder.tvTongYongEndTime = (TextView) convertView
					.findViewById(R.id.my_hongbao_youxiaoqizhi_time);
			holder.tvTongYongInstruction = (TextView) convertView
					.findViewById(R.id.my_hongbao_instructions_context);

			// 折扣
			holder.tvDiscount = (TextView) convertView
					.findViewById(R.id.my_hongbao_discount);
			holder.tvDiscountOrganizationName = (TextView) convertView
					.findViewById(R.id.my_hongbao_organization_name);
			holder.tvDiscountCourseName = (TextView) convertView
					.findViewById(R.id.my_hongbao_tongyong2);
			holder.tvDiscountEndTime = (TextView) convertView
					.findViewById(R.id.my_hongbao_youxiaoqizhi_time_2);
			holder.tvDiscountInstruction = (TextView) convertView
					.findViewById(R.id.my_hongbao_instructions_context_2);

			// 红包
			holder.tvRedPacket = (TextView) convertView
					.findViewById(R.id.my_hongbao_red_packet);
			holder.tvRedPacketCourseName = (TextView) convertView
					.findViewById(R.id.my_hongbao_tongyong3);
			holder.tvRedPacketEndTime = (TextView) convertView
					.findViewById(R.id.my_hongbao_youxiaoqizhi_time_3);
			holder.tvRedPacketInstructions = (TextView) convertView
					.findViewById(R.id.my_hongbao_instructions_context_3);
			holder.tvRedPacketOrganizationName = (TextView) convertView
					.findViewById(R.id.my_hongbao_organization_renzheng);

			// 通用赠单全场通用按钮
			holder.btnLeft = (Button) convertView
					.findViewById(R.id.myview_redpacket_btn_left);
			holder.btnRight = (Button) convertView
					.findViewById(R.id.myview_redpacket_btn_right);

			// 折扣立即使用优惠券
			holder.btnDiscountLeft = (Button) convertView
					.findViewById(R.id.myview_redpacket_discount_btn_left);
			holder.btnDiscountRight = (Button) convertView
					.findViewById(R.id.myview_redpacket_discount_btn_right);

			// 红包立即购买
			holder.btnMoneyLeft = (Button) convertView
					.findViewById(R.id.myview_money_btn_left);
			holder.btnMoneyRight = (Button) convertView
					.findViewById(R.id.myview_money_btn_right);

			// The holder is stored in the row's tag, so a reused row skips the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		list = datas.get(position);

		// Shows the general section and its two buttons, then fills the end time, rule and value
		// texts.
		if ("3".equals(list.getType())) {
			holder.layoutTongYong.setVisibility(View.VISIBLE);
			// 赠单，设置可见
			holder.btnLeft.setVisibility(View.VISIBLE);
			holder.btnRight.setVisibility(View.VISIBLE);
			holder.btnLeft.setOnClickListener(listener);// 全场通用
			holder.btnRight.setOnClickListener(listener);

			holder.tvTongYongEndTime.setText(list.getEnd_time());
			holder.tvTongYongInstruction.setText(list.getRule());
			// The value is shown as given, with no unit added.
			holder.tvTongYongShouDan.setText(list.getValue());

		}

		else if ("1".equals(list.getType())) {
			// The value is shown with 折 appended, e.g. "8" becomes "8折".
			list_discount = list;
			holder.layoutDiscount.setVisibility(View.VISIBLE);
			// 折扣的全场通用可见
			holder.btnDiscountLeft.setVisibility(View.VISIBLE);
			holder.btnDiscountRight.setVisibility(View.VISIBLE);
			holder.btnDiscountLeft.setOnClickListener(listener);
			holder.btnDiscountRight.setOnClickListener(listener);
			// 状态是折扣的，显示折扣课程
			holder.tvDiscount.setText(list.getValue() + "折");

			// A non-empty course id means the coupon is tied to that course, so the course name is
			// shown; otherwise the text says it works everywhere, e.g. value "8" gives
			// "8折可以全场通用哦!".
			if (!TextUtils.isEmpty(list.getCourse_id())) {
				holder.tvDiscountCourseName.setText(list.getCourse_name());

			} else {
				holder.tvDiscountCourseName.setText(list.getValue() + "折可以全场通用哦!");
			}

			holder.tvDiscountEndTime.setText(list.getEnd_time());
			holder.tvDiscountInstruction.setText(list.getRule());
			// The institution name is filled for discount items and, below, for cash items, but
			// not for type "3".
			holder.tvDiscountOrganizationName.setText(list.getInstitution_name());
		}

		else if ("2".equals(list.getType())) {
			// The value is shown with 元 appended, e.g. "20" becomes "20元".
			list_redpacket = list;
			holder.layoutRedPacket.setVisibility(View.VISIBLE);
			// 现金的可见的按钮，立即购买
			holder.btnMoneyLeft.setVisibility(View.VISIBLE);
			holder.btnMoneyRight.setVisibility(View.VISIBLE);
			holder.btnMoneyLeft.setOnClickListener(listener);
			holder.btnMoneyRight.setOnClickListener(listener);
			holder.tvRedPacket.setText(list.getValue()
					+ "元");

			// Same rule as the discount branch: with no course id, value "20" gives "20元可以全场通用哦!".
			if (!TextUtils.isEmpty(list.getCourse_id())) {
				holder.tvRedPacketCourseName.setText(list.getCourse_name());
			} else {
				holder.tvRedPacketCourseName.setText(list.getValue()
						+ "元可以全场通用哦!");
			}
			holder.tvRedPacketEndTime.setText(list.getEnd_time());
			holder.tvRedPacketInstructions.setText(list.getRule());
			holder.tvRedPacketOrganizationName.setText(list.getInstitution_name());
		}

		else {
			// Types other than "1", "2" and "3" (view type 0) hide all three sections and all six
			// buttons, so the row shows no coupon content.
			holder.layoutDiscount.setVisibility(View.GONE);
			holder.layoutRedPacket.setVisibility(View.GONE);
			holder.layoutTongYong.setVisibility(View.GONE);
			holder.btnLeft.setVisibility(View.GONE);
			holder.btnRight.setVisibility(View.GONE);
			holder.btnDiscountLeft.setVisibility(View.GONE);
			holder.btnDiscountRight.setVisibility(View.GONE);
			holder.btnMoneyLeft.setVisibility(View.GONE);
			holder.btnMoneyRight.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Implemented by the list's owner to learn which item a row button was pressed for.
	 */
	public interface CallBack {
		public void callback(HongBaoList o);
	}

	/**
	 * Every button of a row sends that row's item.
	 */
	private class InnerOnClickListener implements View.OnClickListener {

		private final HongBaoList item;

		InnerOnClickListener(HongBaoList item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			// The left and right buttons of every section do the same thing, forwarding the bound
			// item; the cash buttons also log which side was pressed. Any other view id is
			// ignored.
			switch (v.getId()) {
			case R.id.myview_redpacket_btn_left:

				// 全场通用区域
				// 左边的按钮状态
				if (callback != null) {
					// 点击返回单个对象
					callback.callback(item);

				}

				break;

			case R.id.myview_redpacket_btn_right:
				if (callback != null) {
					// 点击返回单个对象
					callback.callback(item);

				}
				
				break;

			// 折扣区域
			case R.id.myview_redpacket_discount_btn_left:

				if (callback != null) {

					callback.callback(item);

				}
				break;
			case R.id.myview_redpacket_discount_btn_right:

				if (callback != null) {

					callback.callback(item);

				}

				break;

			// 红包区域
			case R.id.myview_money_btn_left:
				Log.d("adaptered", "adapter开始传数据了--left-");

				if (callback != null) {
					callback.callback(item);
				}
				break;
			case R.id.myview_money_btn_right:

				Log.d("adaptered", "adapter开始传数据了----right-");
				if (callback != null) {
					callback.callback(item);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Holds the views looked up once for each inflated row; it covers all three sections, because
	 * each row layout contains them all.
	 */
	public class ViewHolder {
		LinearLayout layoutTongYong, layoutDiscount, layoutRedPacket;
		LinearLayout layoutinstructiontongyong, layoutinstructiondiscount,
				layoutinstructionredpacket;
		TextView tvDiscount, tvDiscountOrganizationName, tvDiscountCourseName,
				tvDiscountEndTime, tvDiscountInstruction;
		TextView tvRedPacket, tvRedPacketCourseName, tvRedPacketOrganizationName,
				tvRedPacketEndTime, tvRedPacketInstructions;
		TextView tvTongYongShouDan, tvTongYongEndTime, tvTongYongInstruction;
		private ImageView ivExplain1, ivExplain2, ivExplain3;
		Button btnLeft, btnRight, btnDiscountLeft, btnDiscountRight,
				btnMoneyLeft, btnMoneyRight;

	}

}
