/*
 * Turns the JSON reply of a route search into Route objects, a success flag and a message. It
 * takes the same steps as the address-based list parser, but its passenger records are shorter. On
 * retcode "1001" each entry of return.routes is copied into a Route, and find_passenger routes
 * also get a Car and their passengers. Other codes only choose an error message. Any JSONException
 * ends the parse in the failure state, so parseUser must run before the getters are read.
 */
package com.dortezo.android.common.api.route.search;

import android.content.Context;

import com.dortezo.android.common.api.RootApi;
import com.dortezo.android.common.api.model.Car;
import com.dortezo.android.common.api.model.CarServiceModel;
import com.dortezo.android.common.api.model.Route;
import com.dortezo.android.common.api.model.User;
import com.dortezo.android.common.api.user.UserCodeUtil;
import com.dortezo.android.common.normal.PlateUtil;
import com.dortezo.android.common.normal.ResultCodeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchRouteRequestResult {
	private String resultMsg;
	private boolean ifSucess;
	/**
	 * Null on a new object until a reply with a nonempty routes array is parsed. An empty array
	 * leaves it unchanged rather than empty.
	 */
	private ArrayList<Route> routes;
	public static final String successCode = "1001";
	public static final String PARSE_ERROR = "解析数据出错";
	
	public void parseUser(String result, Context context) {
		try {
			JSONObject o = new JSONObject(result);
			if(successCode.equals(o.getString("retcode"))) {
				JSONObject uO = o.getJSONObject("return");
				// ifSucess is set before the routes are read. A JSONException in a later route
				// sets it back to false, with a partial routes list and the parse-error message.
				this.ifSucess = true;
				this.resultMsg = uO.getString("val");
				JSONArray rts = uO.getJSONArray("routes");
				// No list is created for an empty array, so routes keeps its earlier value.
				if(rts != null && rts.length()>0) {
					PlateUtil.getPlateNameArray();
					this.routes = new ArrayList<Route>();
					for(int i=0;i<rts.length();i++) {
						JSONObject rtO = rts.getJSONObject(i);
						Route route = new Route();
						Car car = new Car();
						// A long_flag of 1 requires route_schedule with all seven day keys, copied
						// as strings under the same names.
						if(rtO.getInt("long_flag")==1) {
							JSONObject schObj = rtO.getJSONObject("route_schedule");
							HashMap<String, String> schMap = new HashMap<String, String>();
							schMap.put("wed", schObj.getString("wed"));
							schMap.put("tues", schObj.getString("tues"));
							schMap.put("mon", schObj.getString("mon"));
							schMap.put("sat", schObj.getString("sat"));
							schMap.put("sun", schObj.getString("sun"));
							schMap.put("thur", schObj.getString("thur"));
							schMap.put("fri", schObj.getString("fri"));
							route.setRoute_schedule(schMap);
						} 

						route.setLong_flag(rtO.getInt("long_flag"));
							route.setId(rtO.getString("route_id"));
						route.setCreater_uid(rtO.getString("creater_uid"));
						route.setDriver_uid(rtO.getString("driver_uid"));
						route.setUser_id(rtO.getString("user_id"));
						route.setGender(rtO.getString("sexuality"));

						route.setRoute_type(rtO.getString("route_type"));
						route.setStart_id(rtO.getString("start_id"));
						route.setStart_name(rtO.getString("start_name"));
						route.setEnd_id(rtO.getString("end_id"));
						route.setEnd_name(rtO.getString("end_name"));
						route.setPrice(rtO.getString("price"));
						route.setSeat(rtO.getString("seat"));
						route.setUser_name(rtO.getString("user_name"));
						route.setUser_icon(rtO.getString("user_icon"));
						// The raw birth_date string goes into user_age; nothing here converts it
						// to an age.
						route.setUser_age(rtO.getString("birth_date"));
						route.setUser_phone(rtO.getString("user_phone"));
						route.setUser_show_phone(rtO.getInt("user_show_phone"));
						route.setCar_license(rtO.getJSONObject("user_auth").getInt("car_license"));
						route.setIdentity(rtO.getJSONObject("user_auth").getInt("identity"));
						route.setDriving_license(rtO.getJSONObject("user_auth").getInt("driving_license"));
						route.setRoute_category(rtO.getString("route_category"));
						// effect_month, read as a long, and pay_status are required only for
						// category "3". Other categories leave them unset.
						if(rtO.getString("route_category").equals("3")) {
						route.setEffect_month(rtO.getLong("effect_month"));
						route.setPay_status(rtO.getString("pay_status"));
						}
						// way, participant_status and participant_time are read only when present.
						// Every other plain getter in this loop throws on a missing key.
						if(rtO.has("way")) {
							route.setWay(rtO.getString("way"));
						}
						route.setDesc(rtO.getString("desc"));
						
						route.setExpire(rtO.getString("expire"));
						route.setStart_time(rtO.getString("start_time"));
						route.setEnd_time(rtO.getString("end_time"));
						route.setStart_latitude(rtO.getString("start_latitude"));
						route.setStart_longitude(rtO.getString("start_longitude"));
						route.setEnd_latitude(rtO.getString("end_latitude"));
						route.setEnd_longitude(rtO.getString("end_longitude"));
						String start_area_name = rtO.getString("start_area_name");
						String end_area_name = rtO.getString("end_area_name");
						if(rtO.has("participant_status")) {
							route.setParticipant_status(rtO.getString("participant_status"));
						}
						if(rtO.has("participant_time")) {
							route.setParticipant_time(rtO.getString("participant_time"));
						}
						// Only the text after the first '-' is kept, so "A-B-C" becomes "B-C".
						// Empty names and names without '-' pass through unchanged.
						if("".equals(start_area_name)||start_area_name.indexOf("-")==-1) {	
						} else {
							start_area_name= start_area_name.substring(start_area_name.indexOf("-")+1,start_area_name.length());
						}
						if("".equals(end_area_name)||end_area_name.indexOf("-")==-1) {	
						} else {
							end_area_name= end_area_name.substring(end_area_name.indexOf("-")+1,end_area_name.length());
						}
						route.setStart_area_name(start_area_name);
						route.setEnd_area_name(end_area_name);
						// Car, seat_num and passengers are read only for find_passenger routes.
						// Routes of other types carry no car.
						if(rtO.getString("route_type").equals("find_passenger")) {
							JSONObject carO = rtO.getJSONObject("car");
							car.setUid(carO.getString("uid"));
							car.setCar_id(carO.getString("id"));
							car.setBrand(carO.getString("brand"));
							car.setCar_type(carO.getString("car_type"));
							car.setDisplacement(carO.getString("displacement"));
							car.setGear(carO.getString("gear"));
							// The plate is PlateUtil's name for the numeric plate_prefix, with
							// plate_number appended.
							car.setPlate(PlateUtil.getNameById(carO.getInt("plate_prefix")) + carO.getString("plate_number"));
							// The image path joins getModuleApi(5) and car_type_img with a '/'.
							car.setCar_img(RootApi.getInstance(context).getModuleApi(5) + "/" + carO.getString("car_type_img"));
							car.setCar_auth_status(carO.getString("car_auth_status"));
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
							try {
								// Car age subtracts calendar years only, so a December buy_date
								// compared with the following January gives "1". An unparsable
								// buy_date stores "-1", and the route keeps parsing.
								car.setCar_age((new Date().getYear()-sdf.parse(carO.getString("buy_date")).getYear()) + "");
							} catch (ParseException e) {
								e.printStackTrace();
								car.setCar_age("-1");
							}
							// Each provide_service string becomes its own CarServiceModel. An
							// empty array leaves services unset.
							JSONArray arr = carO.getJSONArray("provide_service");
							if(arr!=null&&arr.length()>0) {
								ArrayList<CarServiceModel> csms = new ArrayList<CarServiceModel>();
								for(int j=0; j<arr.length(); j++) {
									CarServiceModel csm = new CarServiceModel();
									csm.setIdx(arr.getString(j));
									csms.add(csm);
								}
								car.setServices(csms);
							}
							route.setSeat_num(rtO.getString("seat_num"));
							route.setCar(car);
							JSONArray psArr = rtO.getJSONArray("passengers");
							if(psArr!=null&&psArr.length()>0){
								ArrayList<User> passagers = new ArrayList<User>();
								for(int m=0;m<psArr.length();m++){
									JSONObject psO=	psArr.getJSONObject(m);
									// Search replies fill only uid (also used as id), nick and
									// profile_img. Sexuality and user_auth are not read for
									// passengers here.
									User passUser = new User();
									passUser.setUid(psO.getString("uid"));
									passUser.setId(psO.getString("uid"));
									passUser.setNickName(psO.getString("nick"));
									passUser.setHeaderPath(psO.getString("profile_img"));
									passagers.add(passUser);
								}
								route.setPassagers(passagers);
							}	
						}
						// A route is added only after every read above succeeds, so the route
						// being built when an exception occurs is left out.
						this.routes.add(route);
					}
				}
			} else {
				String msg = null;
				// The lookup order is ResultCodeUtil, then UserCodeUtil, then return.val. A
				// missing return.val falls through to the catch below.
				msg = ResultCodeUtil.getResultMsg(o.getString("retcode"));
				if(msg == null) {
					msg = UserCodeUtil.getResultMsg(o.getString("retcode"));
				}
				if(msg == null) {
					msg = o.getJSONObject("return").getString("val");
				}
				this.resultMsg = msg;
				this.ifSucess = false;
			}
		} catch (JSONException e) {
			ifSucess = false;
			// The exception text is appended directly to PARSE_ERROR, with no separator between
			// them.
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
	public ArrayList<Route> getRoutes() {
		return routes;
	}
	public void setRoutes(ArrayList<Route> routes) {
		this.routes = routes;
	}
	
}
