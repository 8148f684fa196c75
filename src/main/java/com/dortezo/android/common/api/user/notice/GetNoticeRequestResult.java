/*
 * Parses a notice-list reply into Notice objects, choosing the subclass from each entry's type
 * string. Type 2 becomes an OrdersNotice with order and nested car details. Types 1 and 4 become a
 * CarpoolNotice with route fields, and type 4 omits route_id and apply_id. Any other type is built
 * as a plain Notice that is filled in but never added. On a non-success retcode the message comes
 * from ResultCodeUtil, then UserCodeUtil, then return.val, and notices keeps its previous value.
 */
package com.dortezo.android.common.api.user.notice;

import android.content.Context;

import com.dortezo.android.common.api.model.CarpoolNotice;
import com.dortezo.android.common.api.model.Notice;
import com.dortezo.android.common.api.model.OrdersNotice;
import com.dortezo.android.common.api.user.UserCodeUtil;
import com.dortezo.android.common.normal.ResultCodeUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNoticeRequestResult {
	public final static String	successCode					= "1001";

	/** 描述本次的错误信息, 当操作成功的时候为提供服务器返回的提示信息 */
	private String				resultMsg;
	private boolean 			ifSucess;
	private ArrayList<Notice>	notices;

	public final static String	PARSE_ERROR					= "\u7459\uff46\u703d\u93c1\u7248\u5d41\u9351\u6d2a\u654a";

	/**
	 * 解析返回的消息列表, 只保留类型为1、2、4的消息
	 * */
	public void parseUser(String result, Context context) {
		try {
			JSONObject o = new JSONObject(result);
			if (successCode.equals(o.getString("retcode"))) {
				JSONObject uO = o.getJSONObject("return");
				ifSucess = true;
				this.resultMsg = uO.getString("val");
				JSONArray ntArr = uO.getJSONArray("notice");
				// Created before the length check, so an empty array gives an empty list rather
				// than null.
				notices = new ArrayList<Notice>();
				if (ntArr != null && ntArr.length() > 0) {
					for (int i = 0; i < ntArr.length(); i++) {
						JSONObject no = ntArr.getJSONObject(i);
						Notice nc;
						// Each getString throws JSONException when its key is missing, so one
						// malformed entry aborts the loop and goes to the catch block; entries
						// already added stay in notices.
						if (no.getString("type").equals("2")) {
							nc = new OrdersNotice();
							((OrdersNotice) nc).setRoute_id(no.getString("route_id"));
							((OrdersNotice) nc).setCar_id(no.getString("car_id"));
							((OrdersNotice) nc).setPrice(no.getString("price"));
							((OrdersNotice) nc).setEnd_time(no.getString("end_time"));
							((OrdersNotice) nc).setCreate_time(no.getString("create_time"));
							((OrdersNotice) nc).setSend_user_name(no.getString("send_user_name"));
							((OrdersNotice) nc).setRoute_name(no.getString("route_name"));
							((OrdersNotice) nc).setCar(no.getString("car"));
							((OrdersNotice) nc).setApply_id(no.getString("apply_id"));
							// car is read twice: above as a string through setCar, and here as an
							// object whose fields fill the car display setters. price and end_time
							// are likewise stored twice.
							JSONObject carO = no.getJSONObject("car");
							((OrdersNotice) nc).setCarHeader(carO.getString("car_type_img"));
							((OrdersNotice) nc).setCarBrand(carO.getString("brand")
											+ carO.getString("car_type"));
							((OrdersNotice) nc).setCarAge(carO.getString("buy_date"));
							((OrdersNotice) nc).setCarPailiang(carO.getString("displacement"));
							((OrdersNotice) nc).setCarDangwei(carO.getString("gear"));
							((OrdersNotice) nc).setCarPrice(no.getString("price"));
							((OrdersNotice) nc).setCarTime(no.getString("end_time"));
							notices.add(nc);
						} else if (no.getString("type").equals("1")) {
							nc = new CarpoolNotice();
							((CarpoolNotice) nc).setRoute_id(no.getString("route_id"));
							((CarpoolNotice) nc).setCreate_time(no.getString("create_time"));
							((CarpoolNotice) nc).setSend_user_name(no.getString("send_user_name"));
							((CarpoolNotice) nc).setRoute_name(no.getString("route_name"));
							((CarpoolNotice) nc).setApply_id(no.getString("apply_id"));
							notices.add(nc);
						} else if (no.getString("type").equals("4")) {
							nc = new CarpoolNotice();
							((CarpoolNotice) nc).setCreate_time(no.getString("create_time"));
							((CarpoolNotice) nc).setSend_user_name(no.getString("send_user_name"));
							((CarpoolNotice) nc).setRoute_name(no.getString("route_name"));
							notices.add(nc);
						} else {
							// This object is not added to notices, so types other than 1, 2 and 4
							// are dropped, though a missing key in such an entry still fails the
							// parse.
							nc = new Notice();
						}
						// Applied after the object was added; the list holds the same reference,
						// so these values appear in the stored entry.
						nc.setType(no.getString("type"));
						nc.setFrom_uid(no.getString("from_uid"));
						nc.setContent(no.getString("content"));
						nc.setStatus(no.getString("status"));
						nc.setMsg_id(no.getString("msg_id"));
						nc.setHeaderUrl(no.getString("profile_img"));
					}
				}
			} else {
				String msg = ResultCodeUtil.getResultMsg(o.getString("retcode"));
				if (msg == null)
					msg = UserCodeUtil.getResultMsg(o.getString("retcode"));
				if (msg == null)
					msg = o.getJSONObject("return").getString("val");
				this.resultMsg = msg;
				ifSucess = false;
			}
		} catch (JSONException e) {
			ifSucess = false;
			resultMsg = PARSE_ERROR + e.getMessage().toString();
			e.printStackTrace();
		}
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public boolean isIfSucess() {
		return ifSucess;
	}

	public void setIfSucess(boolean ifSucess) {
		this.ifSucess = ifSucess;
	}

	public ArrayList<Notice> getNotices() {
		return notices;
	}

	public void setNotices(ArrayList<Notice> notices) {
		this.notices = notices;
	}

}
