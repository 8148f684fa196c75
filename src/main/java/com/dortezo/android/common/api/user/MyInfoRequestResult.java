/*
 * Parses the current user's profile response into a User, a list of Car objects with their
 * services, and route and score counters, writing parts of it to local storage as it goes. On a
 * "1001" retcode the raw response is saved under "data" in the "uData" preferences and the uid
 * goes to the "user" preferences. The profile fields are then copied to ConfigManager properties.
 * On other codes only a message is looked up. Callers read the outcome through getters after
 * parseUser returns, and isIfSucess tells whether the whole success branch finished.
 */
package com.dortezo.android.common.api.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortezo.android.common.api.RootApi;
import com.dortezo.android.common.api.model.Car;
import com.dortezo.android.common.api.model.CarServiceModel;
import com.dortezo.android.common.api.model.User;
import com.dortezo.android.common.normal.ConfigManager;
import com.dortezo.android.common.normal.ResultCodeUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoRequestResult {
	
	public static final String PARSE_ERROR = "解析数据出错";
	public static final String successCode = "1001";
	

	private String resultMsg;
	private User user;
	/**
	 * Stays null unless a response lists at least one car; an empty "user_car" array leaves the
	 * earlier value in place.
	 */
	private ArrayList<Car> cars = null;
	private int route_num;
	private int route_mileage;
	private int score_num;
	/**
	 * Declared double, but parseUser casts the score to int first, so 4.7 is stored as 4.0.
	 */
	private double user_score;
	private boolean ifSucess;
	/**
	 * Kept as the raw text of "real_score", with no numeric conversion.
	 */
	private String real_score;
	/**
	 * On a success response context is dereferenced, so a null context throws
	 * NullPointerException, which the JSONException catch does not handle.
	 */
	public void parseUser(String result,Context context){
		try {
			JSONObject json = new JSONObject(result);
			if(successCode.equals(json.getString("retcode"))){
				// The full response text is cached before any field is read, so a response that
				// later fails to parse is still stored here.
				SharedPreferences share = context.getSharedPreferences("uData", Context.MODE_PRIVATE);
				share.edit().putString("data", result).commit();
				
				
				JSONObject jsonReturn = json.getJSONObject("return");
				JSONObject jsonInfo = jsonReturn.getJSONObject("info");
				JSONObject jsonUserObj = jsonInfo.getJSONObject("user_info");
				
				// ifSucess becomes true before most fields are read; the catch below sets it back
				// to false if a later read throws.
				ifSucess = true;
				resultMsg = jsonReturn.getString("val");
				
				user = new User();
				user.setCarNum(jsonInfo.getInt("user_car_num"));
				user.setFansNum(jsonInfo.getInt("user_fan_num"));
				user.setAttentionNum(jsonInfo.getInt("user_attention_num"));
				/**
				 * uid和id的值是一样的
				 */
				context.getSharedPreferences("user", Context.MODE_MULTI_PROCESS).edit().putString("user_id", jsonUserObj.getString("uid")).commit();
				// Both id and uid take "uid"; the same value was already written as "user_id" in
				// the multi-process "user" preferences just above.
				user.setId(jsonUserObj.getString("uid"));
				user.setUid(jsonUserObj.getString("uid"));
				user.setPhone(jsonUserObj.getString("phone"));
				// Only the exact text "1" turns show_phone on; "0", "true" or any other value
				// gives false.
				user.setShow_phone(jsonUserObj.getString("show_phone").equals("1"));
				user.setNickName(jsonUserObj.getString("nick"));
				user.setSexuality(jsonUserObj.getString("sexuality"));
				user.setBirth_date(jsonUserObj.getString("birth_date"));
				user.setConstellation(jsonUserObj.getString("constellation"));
				user.setIs_driver(jsonUserObj.getInt("is_driver"));
				user.setIdentity(jsonUserObj.getJSONObject("auth_status").getInt("identity"));
				user.setDriving_license(jsonUserObj.getJSONObject("auth_status").getInt("driving_license"));
				user.setCar_license(jsonUserObj.getJSONObject("auth_status").getInt("car_license"));
				
				// An empty "profile_img" leaves the header path unset; otherwise the name is
				// joined to the base from RootApi getModuleApi(5) with a slash.
				if(jsonUserObj.getString("profile_img")!=null&&(!jsonUserObj.getString("profile_img").equals(""))){
					user.setHeaderPath(RootApi.getInstance(context).getModuleApi(5)+"/"+jsonUserObj.getString("profile_img"));
				}
				
				// Counters are read as doubles and cast to int, which drops the fraction: a
				// route_mileage of 12.9 becomes 12.
				route_num = (int)jsonInfo.getJSONObject("user_route").getDouble("route_num");
				route_mileage = (int)jsonInfo.getJSONObject("user_route").getDouble("route_mileage");
				user_score = (int)jsonInfo.getJSONObject("user_score").getDouble("score");
				score_num = (int)jsonInfo.getJSONObject("user_score").getDouble("num");
				real_score = jsonInfo.getJSONObject("user_score").getString("real_score");
				
				JSONArray car_list = jsonInfo.getJSONArray("user_car");
				
				// Each car entry must carry all nine string keys and a "service" array, or the
				// whole parse ends in the catch. A car with an empty service array gets no
				// setServices call.
				if(car_list!=null&&car_list.length()>0){
					cars = new ArrayList<Car>();
					for (int i = 0; i < car_list.length(); i++) {
						Car car = new Car();
						car.setCar_id(car_list.getJSONObject(i).getString("car_id"));
						car.setBrand(car_list.getJSONObject(i).getString("brand"));
						car.setCar_type(car_list.getJSONObject(i).getString("car_type"));
						car.setCar_img(car_list.getJSONObject(i).getString("car_img"));
						car.setDisplacement(car_list.getJSONObject(i).getString("displacement"));
						car.setGear(car_list.getJSONObject(i).getString("gear"));
						car.setPlate(car_list.getJSONObject(i).getString("plate"));
						car.setCar_age(car_list.getJSONObject(i).getString("car_age"));
						car.setCar_auth_status(car_list.getJSONObject(i).getString("car_auth_status"));
						
						JSONArray service_list = car_list.getJSONObject(i).getJSONArray("service");
						if(service_list!=null&&service_list.length()>0){
							ArrayList<CarServiceModel> csms = new ArrayList<CarServiceModel>(); 
							for (int j = 0; j < service_list.length(); j++) {
								CarServiceModel cs = new CarServiceModel();
								cs.setIdx(service_list.getJSONObject(j).getString("idx"));
								cs.setName(service_list.getJSONObject(j).getString("name"));
								csms.add(cs);
							}
							car.setServices(csms);
						}
						cars.add(car);
					}
				}
				// Properties are written one at a time. If a later read fails, for example a
				// missing "job" or "hobit", the earlier ones are already stored and the method
				// reports a parse error and failure.
				ConfigManager.getInstance(context).updateProperty("user_name", jsonUserObj.getString("nick"), context);
				ConfigManager.getInstance(context).updateProperty("user_constellation", jsonUserObj.getString("constellation"), context);
				ConfigManager.getInstance(context).updateProperty("user_phone", jsonUserObj.getString("phone"), context);
				ConfigManager.getInstance(context).updateProperty("user_gender", jsonUserObj.getString("sexuality"), context);
				ConfigManager.getInstance(context).updateProperty("user_birth", jsonUserObj.getString("birth_date"), context);
				ConfigManager.getInstance(context).updateProperty("user_job", jsonUserObj.getString("job"), context);
				ConfigManager.getInstance(context).updateProperty("user_is_driver", jsonUserObj.getInt("is_driver")+"", context);
				// Unlike the header path above, this stores the bare "profile_img" name without
				// the RootApi prefix.
				if(jsonUserObj.getString("profile_img")!=null&&(!jsonUserObj.getString("profile_img").equals(""))){
					ConfigManager.getInstance(context).updateProperty("user_header", jsonUserObj.getString("profile_img"), context);
				}
				ConfigManager.getInstance(context).updateProperty("user_identity", jsonUserObj.getJSONObject("auth_status").getInt("identity")+"", context);
				ConfigManager.getInstance(context).updateProperty("user_driving_license", jsonUserObj.getJSONObject("auth_status").getInt("driving_license")+"", context);
				ConfigManager.getInstance(context).updateProperty("user_car_license", jsonUserObj.getJSONObject("auth_status").getInt("car_license")+"", context);
				// "hobit" must be an array; its JSON text is stored as one string property.
				ConfigManager.getInstance(context).updateProperty("user_hobit", jsonUserObj.getJSONArray("hobit").toString(), context);
				
			}else{
				// There is no fallback to "return.val" here, so resultMsg is null when neither
				// table knows the code.
				String msg = ResultCodeUtil.getResultMsg(json.getString("retcode"));
				if(msg == null){
					msg = UserCodeUtil.getResultMsg(json.getString("retcode"));
				}
				this.resultMsg = msg;
				ifSucess = false;
			}
		} catch (JSONException e) {
			// user is cleared and failure reported. cars, counters and stored preferences keep
			// whatever was set before the throw.
			user = null;
			ifSucess = false;
			this.resultMsg = PARSE_ERROR + e.getMessage().toString();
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
