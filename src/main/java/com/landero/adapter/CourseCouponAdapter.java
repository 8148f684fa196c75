/*
 * Shows HongBaoList coupons in course_coupon_item rows, filling one of three layouts per item
 * according to its type string: "3" the shoudan layout, "1" the discount layout, "2" the
 * red-packet layout. getItemViewType maps the same strings to view types, so the list only hands
 * back a recycled row built for the same kind. setDatas replaces the list, using an empty one for
 * null. The views of all three layouts are found once per row and kept in a ViewHolder in the
 * row's tag.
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
import android.widget.TextView;

import com.landero.R;
import com.landero.model.HongBaoList;

import java.util.ArrayList;
import java.util.List;

public class CourseCouponAdapter extends BaseAdapter {
	private Context context = null;
	private List<HongBaoList> datas;
	/**
	 * Holds the holder of the row being bound; getView sets it on every call before reading it, so
	 * no value carries from one call to the next.
	 */
	private ViewHolder holder = null;
	private boolean flag;

	public CourseCouponAdapter(Context context, List<HongBaoList> datas) {
		this.context = context;
		this.setDatas(datas);
	}
	
	public void setDatas(List<HongBaoList> datas){
		if(datas == null){
			this.datas = new ArrayList<HongBaoList>();
		}else{
			this.datas = datas;
		}
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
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
		// Worked case: type "2" gives 2, while null or "5" both give 0. Every result stays below
		// getViewTypeCount(), as the adapter contract requires.
		return "1".equals(type) ? 1 : "2".equals(type) ? 2 : "3".equals(type) ? 3 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Inflated once per new row; the holder gathers views for all three layouts, though
			// each row only fills the set matching its type.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.course_coupon_item, parent,false);
			holder = new ViewHolder();
			// 手单布局
			holder.layout_shoudan = (LinearLayout) convertView.findViewById(R.id.course_coupon_shoudan);
			// 打折布局
			holder.layout_dazhe = (LinearLayout) convertView.findViewById(R.id.course_coupon_dazhe);
			// 红包布局
			holder.layout_hongbao = (LinearLayout) convertView.findViewById(R.id.course_coupon_hongbao);
			// 红包详情总布局
			holder.layout_hongbaoxiangqing = (LinearLayout) convertView.findViewById(R.id.my_hongbao_instructions_layout);
			holder.layout_hongbaoxiangqing1= (LinearLayout) convertView.findViewById(R.id.my_hongbao_instructions_layout1);
			holder.layout_hongbaoxiangqing2= (LinearLayout) convertView.findViewById(R.id.my_hongbao_instructions_layout2);
			
			holder.btn_shoudan = (ImageView) convertView.findViewById(R.id.my_hongbao_xiangxiatanchu);
			holder.btn_dazhe = (ImageView) convertView.findViewById(R.id.my_hongbao_xiangxiatanchu_2);
			holder.btn_hongbao = (ImageView) convertView.findViewById(R.id.my_hongbao_xiangxiatanchu_3);
			
			holder.tvTongYongInstruction = (TextView) convertView.findViewById(R.id.my_hongbao_instructions_context);

			// 手单布局
			holder.tvTongYongShouDan = (TextView) convertView.findViewById(R.id.my_hongbao_shoudan);
			holder.tvTongYongEndTime = (TextView) convertView.findViewById(R.id.my_hongbao_youxiaoqizhi_time);

			// 打折布局
			holder.tvDiscount = (TextView) convertView.findViewById(R.id.my_hongbao_discount);
			holder.tvDiscountOrganizationName = (TextView) convertView.findViewById(R.id.my_hongbao_organization_name);
			holder.tvDiscountCourseName = (TextView) convertView.findViewById(R.id.my_hongbao_tongyong2);
			holder.tvDiscountEndTime = (TextView) convertView.findViewById(R.id.my_hongbao_youxiaoqizhi_time_2);

			// 红包布局
			holder.tvRedPacket = (TextView) convertView.findViewById(R.id.my_hongbao_red_packet);
			holder.tvRedPacketCourseName = (TextView) convertView.findViewById(R.id.my_hongbao_tongyong3);
			holder.tvRedPacketEndTime = (TextView) convertView.findViewById(R.id.my_hongbao_youxiaoqizhi_time_3);
			holder.tvRedPacketOrganizationName = (TextView) convertView.findViewById(R.id.my_hongbao_organization_renzheng);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final HongBaoList bean = datas.get(position);

		if ("3".equals(bean.getType())) { // 手单

			// Only the matching layout is made visible. The other two keep the visibility they have
			// in the XML, since a row is only reused for a coupon of its own type.
			holder.layout_shoudan.setVisibility(View.VISIBLE);
			// 手单有效期至
			holder.tvTongYongEndTime.setText(bean.getEnd_time());
			// 手单说明
			holder.tvTongYongInstruction.setText(bean.getRule());
			// 手单金额
			holder.tvTongYongShouDan.setText(bean.getValue());

		} else if ("1".equals(bean.getType())) { // 打折

			holder.layout_dazhe.setVisibility(View.VISIBLE);
			
			// 打折折数
			holder.tvDiscount.setText(bean.getValue() + "折");

			// 适用课程
			boolean ischeck = TextUtils.isEmpty(bean.getCourse_id());
			
			// A non-empty course id shows that course's name; an empty or null id shows the value
			// with all-courses text instead, e.g. 8 gives 8折可以全场通用哦!.
			if(!ischeck){
				holder.tvDiscountCourseName.setText(bean.getCourse_name());
			}else{
				holder.tvDiscountCourseName.setText(bean.getValue() + "折可以全场通用哦!");
			}

			// 有效期至
			holder.tvDiscountEndTime.setText(bean.getEnd_time());

			// 说明
			holder.tvTongYongInstruction.setText(bean.getRule());
			
			holder.tvDiscountOrganizationName.setText(bean.getInstitution_name());

		} else if ("2".equals(bean.getType())) { // 红包

			holder.layout_hongbao.setVisibility(View.VISIBLE);

			// 红包金额
			holder.tvRedPacket.setText(bean.getValue() + "元");
			
			boolean ischeck = TextUtils.isEmpty(bean.getCourse_id());
			
			// Same rule as the discount branch: an empty course id gives the all-courses text,
			// here with 元.
			if(!ischeck){
				holder.tvRedPacketCourseName.setText(bean.getCourse_name());
			}else{
				holder.tvRedPacketCourseName.setText(bean.getValue() + "元可以全场通用哦!");
			}

			// 有效期至
			holder.tvRedPacketEndTime.setText(bean.getEnd_time());
			   
			// 说明
			holder.tvTongYongInstruction.setText(bean.getRule());

			// 机构名字
			holder.tvRedPacketOrganizationName.setText(bean.getInstitution_name());

		}else{
			// Reached only for types other than "1", "2" and "3", which all share view type 0, so
			// these rows are reused only by other type-0 items.
			holder.layout_hongbao.setVisibility(View.GONE);
			holder.layout_dazhe.setVisibility(View.GONE);
			holder.layout_shoudan.setVisibility(View.GONE);
			// Also hides the outer details layout, whose visibility the three typed branches never
			// change.
			holder.layout_hongbaoxiangqing.setVisibility(View.GONE);
			
		}
		
		
		return convertView;
	}
	
	private class ViewHolder {
		// 通用
		LinearLayout layout_hongbaoxiangqing,layout_hongbaoxiangqing1,layout_hongbaoxiangqing2;
		ImageView btn_shoudan ,btn_dazhe,btn_hongbao;
		LinearLayout layout_shoudan ,layout_dazhe,layout_hongbao;
		TextView tvTongYongInstruction,tvTongYongEndTime,tvTongYongShouDan;
		
		//打折和红包
		TextView tvDiscount,tvDiscountOrganizationName,tvRedPacket,tvDiscountCourseName;

		//打折
		TextView tvDiscountEndTime;

		//红包
		TextView tvRedPacketCourseName,tvRedPacketOrganizationName;
		//红包，有效期
		TextView tvRedPacketEndTime;
	
	}
	
	/**
	 * Appends to the list in use without notifying the view.
	 */
	public void addItem(HongBaoList hongbao)
	{
		this.datas.add(hongbao);
	}
}
