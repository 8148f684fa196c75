/*
 * Parses the JSON reply to a user-profile request into a User, route and score totals, and a list
 * of Car objects, each with its services. A caller creates the object, calls parseUser once with
 * the raw response, and then reads the results through the getters. The setters overwrite fields
 * directly. When retcode equals successCode the full body is parsed; any other code only fills
 * resultMsg and clears ifSucess. Any missing key or wrong type ends in the catch block, which
 * nulls user but leaves fields assigned before the failure unchanged.
 */
package com.dortezo.android.common.api.user.friend;

import android.content.Context;

import com.dortezo.android.common.api.RootApi;
import com.dortezo.android.common.api.model.Car;
import com.dortezo.android.common.api.model.CarServiceModel;
import com.dortezo.android.common.api.model.User;
import com.dortezo.android.common.normal.ActionFeedbackUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * User, Cars
 * 
 */
public class MyInfoRequestResult {
	public final static String	successCode = "1001";

	/** 描述本次的错误信息, 当操作成功的时候为提供服务器返回的提示信息 */
	private String				resultMsg;
	private boolean 			ifSucess;
	private String				real_score;
	private int					route_num;
	private int 				route_mileage;
	private int 				score_num;
	private double 				user_score;
	/** 该用户的信息对象 */
	private User				user;
	/** 该用户的车对象集合 */
	private ArrayList<Car>		cars				= null;
	/**
	 * Prefix for the message stored when a JSONException aborts parsing.
	 */
	public final static String	PARSE_ERROR			= "\u7459\uff46\u703d\u93c1\u7248\u5d41\u9351\u6d2a\u654a";

	/**
	 * 解析返回的用户信息结果, 若状态为1001, 包含用户信息、路线、评分和车辆信息
	 * */
	public void parseUser(String result, Context context) {
		// Fills this object's fields from the response. A missing key or a wrong JSON type throws
		// JSONException, which is caught here: user becomes null, ifSucess false and resultMsg
		// PARSE_ERROR followed by the exception message.
		try {
			JSONObject o = new JSONObject(result);
			// Only the exact string "1001" takes the full-parse branch. The nested return, info
			// and user_info objects are fetched first, so if one is missing the parse fails before
			// ifSucess is touched.
			if (successCode.equals(o.getString("retcode"))) {
				JSONObject returnO = o.getJSONObject("return");
				JSONObject infoO = returnO.getJSONObject("info");
				JSONObject uO = infoO.getJSONObject("user_info");
				// Set before the remaining reads; if any later read throws, the catch resets it to
				// false.
				ifSucess = true;
				this.resultMsg = returnO.getString("val");
				user = new User();
				user.setCarNum(infoO.getInt("user_car_num"));
				user.setRouteNum(infoO.getInt("routes_num"));
				user.setFansNum(infoO.getInt("user_fan_num"));
				user.setAttention_flag(infoO.getInt("attention_flag"));
				user.setAttentionNum(infoO.getInt("user_attention_num"));
				user.setUid(uO.getString("uid"));
				user.setPhone(uO.getString("phone"));
				// show_phone is true only when the string is exactly "1"; "0", "true" or any other
				// value gives false.
				user.setShow_phone("1".equals(uO.getString("show_phone"))?true:false);
				user.setNickName(uO.getString("nick"));
				user.setSexuality(uO.getString("sexuality"));
				user.setBirth_date(uO.getString("birth_date"));
				user.setConstellation(uO.getString("constellation"));
				user.setIs_driver(uO.getInt("is_driver"));
				user.setIdentity(uO.getJSONObject("auth_status").getInt("identity"));
				user.setDriving_license(uO.getJSONObject("auth_status").getInt("driving_license"));
				user.setCar_license(uO.getJSONObject("auth_status").getInt("car_license"));
				// The header path is set only for a non-empty file name. It is the value RootApi
				// returns for getModuleApi(5), then "/", then the name.
				if (uO.getString("profile_img") != null && !uO.getString("profile_img").equals(""))
					user.setHeaderPath(RootApi.getInstance(context).getModuleApi(5) + "/" + uO.getString("profile_img"));

				// The counts are read as doubles and then cast, so integers are accepted and a
				// value such as 12.9 truncates to 12.
				route_num = (int)infoO.getJSONObject("user_route").getDouble("route_num");
				route_mileage = (int)infoO.getJSONObject("user_route").getDouble("route_mileage");
				// user_score is a double, but the value passes through an int cast, so a score of
				// 4.7 is stored as 4.0.
				user_score = (int)infoO.getJSONObject("user_score").getDouble("score");
				score_num = (int)infoO.getJSONObject("user_score").getDouble("num");
				real_score = infoO.getJSONObject("user_score").getString("real_score");
				
				// cars is created only when user_car has entries; with an empty array it keeps its
				// earlier value, which is null on a fresh object.
				JSONArray arr = infoO.getJSONArray("user_car");
				if (arr != null && arr.length() > 0) {
					cars = new ArrayList<Car>();
					for (int i = 0; i < arr.length(); i++) {
						Car car = new Car();
						car.setCar_id(arr.getJSONObject(i).getString("car_id"));
						car.setBrand(arr.getJSONObject(i).getString("brand"));
						car.setCar_type(arr.getJSONObject(i).getString("car_type"));
						car.setCar_img(arr.getJSONObject(i).getString("car_img"));
						car.setDisplacement(arr.getJSONObject(i).getString("displacement"));
						car.setGear(arr.getJSONObject(i).getString("gear"));
						car.setPlate(arr.getJSONObject(i).getString("plate"));
						car.setCar_age(arr.getJSONObject(i).getString("car_age"));
						car.setCar_auth_status(arr.getJSONObject(i).getString("car_auth_status"));
						JSONArray serviceArr = arr.getJSONObject(i).getJSONArray("service");
						// Likewise, a car with an empty service array gets no setServices call.
						if (serviceArr != null && serviceArr.length() > 0) {
							ArrayList<CarServiceModel> csm = new ArrayList<CarServiceModel>();
							for (int j=0; j < serviceArr.length();j++) {
								CarServiceModel model = new CarServiceModel();
								model.setIdx(serviceArr.getJSONObject(j).getString("idx"));
								model.setName(serviceArr.getJSONObject(j).getString("name"));
								csm.add(model);
							}
							car.setServices(csm);
						}
						cars.add(car);
					}
				}
			} else {
				// The failure text comes from ActionFeedbackUtils, keyed by the retcode parsed as
				// an int, e.g. "1002" becomes 1002.
				this.resultMsg = ActionFeedbackUtils.getFeedback(Integer.parseInt(o.getString("retcode")));
				ifSucess = false;
			}
		} catch (JSONException e) {
			ifSucess = false;
			user = null;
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

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public ArrayList<Car> getCars() {
		return cars;
	}

	public void setCars(ArrayList<Car> cars) {
		this.cars = cars;
	}

	public int getRoute_num() {
		return route_num;
	}

	public void setRoute_num(int route_num) {
		this.route_num = route_num;
	}

	public int getRoute_mileage() {
		return route_mileage;
	}

	public void setRoute_mileage(int route_mileage) {
		this.route_mileage = route_mileage;
	}

	public int getScore_num() {
		return score_num;
	}

	public void setScore_num(int score_num) {
		this.score_num = score_num;
	}

	public double getUser_score() {
		return user_score;
	}

	public void setUser_score(double user_score) {
		this.user_score = user_score;
	}

	public boolean isIfSucess() {
		return ifSucess;
	}

	public void setIfSucess(boolean ifSucess) {
		this.ifSucess = ifSucess;
	}

	public String getReal_score() {
		return real_score;
	}

	public void setReal_score(String real_score) {
		this.real_score = real_score;
	}
}
