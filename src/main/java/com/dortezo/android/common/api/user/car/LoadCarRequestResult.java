/*
 * Parses the current user's car list into Car objects. Each carries its brand and type ids, plate
 * and other text fields, engine and frame numbers, and a list of CarServiceModel entries. On
 * retcode "1001" it reads "val" and "car_list" from "return". Other codes resolve a message
 * through ResultCodeUtil, then UserCodeUtil, then "return.val" when both give null or an empty
 * string. Callers check isIfSucess and then read getCars.
 */
package com.dortezo.android.common.api.user.car;

import android.content.Context;

import com.dortezo.android.common.api.model.Car;
import com.dortezo.android.common.api.model.CarServiceModel;
import com.dortezo.android.common.api.user.UserCodeUtil;
import com.dortezo.android.common.normal.ResultCodeUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadCarRequestResult {
	
	
	public static final String PARSE_ERROR = "\u7459\uff46\u703d\u93c1\u7248\u5d41\u9351\u6d2a\u654a";
	public static final String successCode = "1001";

	private String resultMsg;
	/**
	 * Stays null when the list is empty, so callers see null rather than an empty list; a later
	 * empty response does not replace an earlier list.
	 */
	private ArrayList<Car> cars = null;
	private boolean ifSucess;
	
	public void parseUser(String result,Context context){
		try {
			JSONObject json = new JSONObject(result);
			if(successCode.equals(json.getString("retcode"))){
				JSONObject jsonReturn = json.getJSONObject("return");
				ifSucess = true;
				resultMsg = jsonReturn.getString("val");
				JSONArray car_list = jsonReturn.getJSONArray("car_list");
				if(car_list!=null&&car_list.length()>0){
					cars = new ArrayList<Car>();
					// Every entry must hold all listed keys, including "engine_number" and
					// "carframe_number", or parsing stops at that car.
					for (int i = 0; i < car_list.length(); i++) {
						Car car = new Car();
						car.setCar_id(car_list.getJSONObject(i).getString("car_id"));
						car.setBrand(car_list.getJSONObject(i).getString("brand"));
						car.setBrand_id(car_list.getJSONObject(i).getString("brand_id"));
						car.setCar_type_id(car_list.getJSONObject(i).getString("car_type_id"));
						car.setCar_type(car_list.getJSONObject(i).getString("car_type"));
						car.setCar_img(car_list.getJSONObject(i).getString("car_img"));
						car.setDisplacement(car_list.getJSONObject(i).getString("displacement"));
						car.setGear(car_list.getJSONObject(i).getString("gear"));
						car.setPlate(car_list.getJSONObject(i).getString("plate"));
						car.setCar_age(car_list.getJSONObject(i).getString("car_age"));
						car.setCar_auth_status(car_list.getJSONObject(i).getString("car_auth_status"));
						
						// The same "service" value is read twice: as an array for the
						// CarServiceModel list and as text for setCarServiceString. A non-array
						// value throws at the first read.
						JSONArray service_list = car_list.getJSONObject(i).getJSONArray("service");
						car.setCarServiceString(car_list.getJSONObject(i).getString("service"));
						car.setEngineNumber(car_list.getJSONObject(i).getString("engine_number"));
						car.setFramNumber(car_list.getJSONObject(i).getString("carframe_number"));
						// An empty service array leaves the car's services unset rather than
						// empty.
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
						setCars(cars);
					}
				}
			}else{
				String msg = ResultCodeUtil.getResultMsg(json.getString("retcode"));
				if(msg == null){
					msg = UserCodeUtil.getResultMsg(json.getString("retcode"));
				}
				resultMsg = msg;
				// An empty string counts as no message here, so a table entry of "" still falls
				// back to the server's "val".
				if(resultMsg==null||"".equals(resultMsg)){
					resultMsg = json.getJSONObject("return").getString("val");
				}
				ifSucess = false;
			}
		} catch (JSONException e) {
			// cars may hold the cars parsed before the failing one; failure is reported.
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
	public boolean isIfSucess() {
		return ifSucess;
	}
	public void setIfSucess(boolean ifSucess) {
		this.ifSucess = ifSucess;
	}
	public ArrayList<Car> getCars() {
		return cars;
	}
	public void setCars(ArrayList<Car> cars) {
		this.cars = cars;
	}
}
