package com.dortezo.android.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dortezo.android.common.api.model.HotCircle;
import com.dortezo.android.common.api.model.LogBean;
import com.dortezo.android.common.api.route.request.RequestRouteRequestResult;
import com.dortezo.android.common.api.route.routelist.GetRouteListByAddrRequestResult;
import com.dortezo.android.common.api.route.search.SearchRouteRequestResult;
import com.dortezo.android.common.api.route.status.RouteStatusRequestResult;
import com.dortezo.android.common.api.route.ticket.TicketRequestResult;
import com.dortezo.android.common.api.user.MyInfoRequestResult;
import com.dortezo.android.common.api.user.car.AddCarRequestResult;
import com.dortezo.android.common.api.user.car.CarAuthRequestResult;
import com.dortezo.android.common.api.user.car.LoadCarBrandRequestResult;
import com.dortezo.android.common.api.user.car.LoadCarRequestResult;
import com.dortezo.android.common.api.user.car.LoadCarStyleRequestResult;
import com.dortezo.android.common.api.user.driver.DriverLicenceAuthRequestResult;
import com.dortezo.android.common.api.user.evaluate.EvaluateListRequestResult;
import com.dortezo.android.common.api.user.evaluate.EvaluateRequestResult;
import com.dortezo.android.common.api.user.evaluate.MyScroeRequestResult;
import com.dortezo.android.common.api.user.forgotpsw.ForgotRequestResult;
import com.dortezo.android.common.api.user.identity.IdentityAuthRequestResult;
import com.dortezo.android.common.api.user.mileage.RouteMileageRequestResult;
import com.dortezo.android.common.api.user.notice.GetNoticeRequestResult;
import com.dortezo.android.common.api.user.notice.cancle.CancleNoticeRequestResult;
import com.dortezo.android.common.api.user.set.GetUserSetRequestResult;
import com.dortezo.android.common.api.user.set.UserSetRequestResult;
import com.dortezo.android.common.api.user.update.UpdateMyInfoRequestResult;
import com.dortezo.android.common.api.user.uploadheader.UploadHeaderRequestResult;
import com.dortezo.android.common.api.version.CheckVersionRequestResult;
import com.dortezo.android.common.db.HistorySearchDBHelper;
import com.dortezo.android.common.db.LogDBHelper;
import com.dortezo.android.common.normal.ConfigManager;
import com.dortezo.android.common.normal.PhoneInfoManager;
import com.dortezo.android.common.normal.PlateUtil;
import com.dortezo.android.common.normal.StringUtil;
import com.landero.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** A successful reply whose "return" object is the given JSON. */
	static String ok(String ret) {
		return "{\"retcode\":\"1001\",\"return\":" + ret + "}";
	}

	static final String ROUTE = """
			{"long_flag":1,"route_schedule":{"mon":"1","tues":"1","wed":"1","thur":"1","fri":"1","sat":"0","sun":"0"},
			"creater_uid":"7","driver_uid":"7","user_id":"7","sexuality":"1","route_id":"31","route_type":"find_passenger",
			"start_id":"1","start_name":"西溪","end_id":"2","end_name":"滨江","price":"15","seat":"3","user_name":"老张",
			"user_icon":"a.png","birth_date":"1980-01-01","user_phone":"13800000000","user_show_phone":1,
			"user_auth":{"car_license":1,"identity":1,"driving_license":1},"start_latitude":"30.2","start_longitude":"120.1",
			"end_latitude":"30.1","end_longitude":"120.2","start_area_name":"浙江-杭州","end_area_name":"杭州",
			"route_category":"3","effect_month":202701,"pay_status":"1","desc":"","expire":"0","start_time":"08:00",
			"end_time":"09:00","seat_num":"2","car":{"uid":"7","id":"5","brand":"大众","car_type":"朗逸","displacement":"1.6",
			"gear":"自动","plate_prefix":30,"plate_number":"A12345","car_auth_status":"1","car_type_img":"c.png",
			"buy_date":"2015-05-01","provide_service":["1","2"]},
			"passengers":[{"uid":"8","nick":"小李","profile_img":"p.png","sexuality":"0",
			"user_auth":{"identity":1,"car_license":0,"driving_license":0}}]}""";

	@Test
	public void routeReplies() {
		RequestRouteRequestResult request = new RequestRouteRequestResult();
		request.parseUser(ok("{}"), context);
		assertTrue(request.isIfSucess());
		GetRouteListByAddrRequestResult list = new GetRouteListByAddrRequestResult();
		list.parseUser(ok("{\"val\":\"ok\",\"routes\":[" + ROUTE + "," + ROUTE + "]}"), context);
		assertTrue(list.getResultMsg(), list.isIfSucess());
		assertEquals(2, list.getRoutes().size());
		SearchRouteRequestResult search = new SearchRouteRequestResult();
		search.parseUser(ok("{\"val\":\"ok\",\"routes\":[" + ROUTE + "]}"), context);
		assertEquals(1, search.getRoutes().size());
		RouteStatusRequestResult status = new RouteStatusRequestResult();
		status.parseUser(ok("{\"val\":\"ok\",\"assess\":1,\"status\":{\"status\":\"2\",\"role\":\"driver\",\"apply_id\":\"9\"}}"),
				context);
		assertEquals("driver", status.getRole());
		assertEquals("9", status.getApply_id());
		assertEquals(1, status.getAssess());
		TicketRequestResult ticket = new TicketRequestResult();
		ticket.parseRoute("{\"code\":\"200\",\"0\":{\"route\":\"31\"}}");
		assertTrue(ticket.getRoute() != null);
		assertTrue(ticket.isIfSucess());
		ticket.parseRoute("{\"code\":\"500\"}");
		assertNull(ticket.getRoute());
		assertFalse(ticket.isIfSucess());
	}

	static final String PROFILE = """
			{"val":"ok","info":{"user_car_num":1,"user_fan_num":2,"user_attention_num":3,"routes_num":4,"attention_flag":1,
			"user_info":{"uid":"7","phone":"13800000000","show_phone":"1","nick":"老张","sexuality":"1","birth_date":"1980-01-01",
			"constellation":"水瓶座","is_driver":1,"auth_status":{"identity":1,"driving_license":1,"car_license":0},
			"profile_img":"h.png","job":"工程师","hobit":["跑步"]},
			"user_route":{"route_num":12,"route_mileage":345.6},"user_score":{"score":4.6,"num":5,"real_score":"4.6"},
			"user_car":[{"car_id":"5","brand":"大众","car_type":"朗逸","car_img":"c.png","displacement":"1.6","gear":"自动",
			"plate":"浙A12345","car_age":"3","car_auth_status":"1","service":[{"idx":"1","name":"空调"}]}]}}""";

	@Test
	public void ownProfileIsStoredAndAnotherUsersIsNot() {
		MyInfoRequestResult mine = new MyInfoRequestResult();
		mine.parseUser(ok(PROFILE), context);
		assertTrue(mine.getResultMsg(), mine.isIfSucess());
		assertEquals(12, mine.getRoute_num());
		assertEquals(4, (int) mine.getUser_score());
		assertEquals("4.6", mine.getReal_score());
		assertEquals(1, mine.getCars().size());
		assertEquals("老张", ConfigManager.getInstance(context).getProperty("user_name"));
		assertEquals("[\"跑步\"]", ConfigManager.getInstance(context).getProperty("user_hobit"));
		assertEquals("7", ConfigManager.getInstance(context).getProperty("user_id"));

		com.dortezo.android.common.api.user.friend.MyInfoRequestResult other =
				new com.dortezo.android.common.api.user.friend.MyInfoRequestResult();
		other.parseUser(ok(PROFILE.replace("老张", "老王")), context);
		assertTrue(other.isIfSucess());
		assertEquals(5, other.getScore_num());
		assertEquals("老张", ConfigManager.getInstance(context).getProperty("user_name"));
	}

	@Test
	public void cars() {
		AddCarRequestResult add = new AddCarRequestResult();
		add.parseUser(ok("{}"), context);
		assertTrue(add.isIfSucess());
		CarAuthRequestResult auth = new CarAuthRequestResult();
		auth.parseUser(ok("{}"), context);
		assertTrue(auth.isIfSucess());
		LoadCarBrandRequestResult brands = new LoadCarBrandRequestResult();
		brands.parseUser(ok("{\"val\":\"ok\",\"brands\":[{\"id\":\"1\",\"char_idx\":\"D\",\"name\":\"大众\",\"img\":\"vw.png\"}]}"),
				context);
		assertEquals(1, brands.getCbs().size());
		LoadCarStyleRequestResult styles = new LoadCarStyleRequestResult();
		styles.parseUser(ok("{\"val\":\"ok\",\"styles\":[{\"id\":\"9\",\"brand_id\":\"1\",\"name\":\"朗逸\",\"img\":\"l.png\"},"
				+ "{\"id\":\"10\",\"brand_id\":\"1\",\"name\":\"速腾\",\"img\":\"s.png\"}]}"), context);
		assertEquals(2, styles.getCbs().size());
		LoadCarRequestResult cars = new LoadCarRequestResult();
		cars.parseUser(ok("{\"val\":\"ok\",\"car_list\":[{\"car_id\":\"5\",\"brand\":\"大众\",\"brand_id\":\"1\",\"car_type_id\":\"9\","
				+ "\"car_type\":\"朗逸\",\"car_img\":\"c.png\",\"displacement\":\"1.6\",\"gear\":\"自动\",\"plate\":\"浙A1\","
				+ "\"car_age\":\"3\",\"car_auth_status\":\"1\",\"service\":[{\"idx\":\"1\",\"name\":\"空调\"}],"
				+ "\"engine_number\":\"E1\",\"carframe_number\":\"F1\"}]}"), context);
		assertTrue(cars.getResultMsg(), cars.isIfSucess());
		assertEquals(1, cars.getCars().size());
	}

	@Test
	public void licenceAndIdentityAuthentication() {
		DriverLicenceAuthRequestResult licence = new DriverLicenceAuthRequestResult();
		licence.parseUser(ok("{}"), context);
		IdentityAuthRequestResult identity = new IdentityAuthRequestResult();
		identity.parseUser(ok("{}"), context);
		assertTrue(licence.isIfSucess() && identity.isIfSucess());
		assertEquals(licence.getResultMsg(), identity.getResultMsg());
	}

	@Test
	public void evaluations() {
		EvaluateListRequestResult list = new EvaluateListRequestResult();
		list.parseUser(ok("{\"val\":\"ok\",\"assess\":[{\"content\":\"准时\",\"score\":5,\"timestamp\":1700000000,"
				+ "\"user\":{\"uid\":8,\"profile_img\":\"p.png\",\"nick\":\"小李\",\"user_auth\":{\"identity\":1}}}]}"), context);
		assertEquals(1, list.getEvaluates().size());
		EvaluateRequestResult submit = new EvaluateRequestResult();
		submit.parseUser(ok("{}"), context);
		assertTrue(submit.isIfSucess());
		MyScroeRequestResult score = new MyScroeRequestResult();
		score.parseUser(ok("{\"score\":4.5}"), context);
		assertEquals(4.5f, score.getScore(), 0.001);
	}

	@Test
	public void passwordMileageNoticesSettingsProfileAvatarAndVersion() {
		ForgotRequestResult forgot = new ForgotRequestResult();
		forgot.parseUser(ok("{}"), context);
		assertTrue(forgot.isIfSucess());
		RouteMileageRequestResult mileage = new RouteMileageRequestResult();
		mileage.parseUser(ok("{\"val\":\"ok\",\"routes\":{\"route_num\":3,\"route_mileage\":88}}"), context);
		assertEquals(88, mileage.getRoute_mileage());
		GetNoticeRequestResult notices = new GetNoticeRequestResult();
		notices.parseUser(ok("""
				{"val":"ok","notice":[
				{"type":"2","route_id":"31","car_id":"5","price":"15","end_time":"e","create_time":"c","send_user_name":"老张",
				"route_name":"西溪-滨江","apply_id":"9","car":{"car_type_img":"c.png","brand":"大众","car_type":"朗逸",
				"buy_date":"2015","displacement":"1.6","gear":"自动"},"from_uid":"7","content":"x","status":"0","msg_id":"1",
				"profile_img":"p.png"},
				{"type":"1","route_id":"31","create_time":"c","send_user_name":"小李","route_name":"r","apply_id":"9",
				"from_uid":"8","content":"y","status":"0","msg_id":"2","profile_img":"p.png"},
				{"type":"3","from_uid":"8","content":"z","status":"0","msg_id":"3","profile_img":"p.png"}]}"""), context);
		assertTrue(notices.getResultMsg(), notices.isIfSucess());
		assertEquals(2, notices.getNotices().size());
		CancleNoticeRequestResult cancel = new CancleNoticeRequestResult();
		cancel.parseUser(ok("{\"val\":\"已取消\"}"), context);
		assertEquals("已取消", cancel.getResultMsg());

		ConfigManager.getInstance(context).updateProperty("user_id", "7", context);
		GetUserSetRequestResult settings = new GetUserSetRequestResult();
		settings.parseUser(ok("{\"config\":{\"recive_push\":\"on\",\"show_phone\":\"off\"}}"), context);
		assertEquals("true", ConfigManager.getInstance(context).getProperty("user_recive_push"));
		assertEquals("false", ConfigManager.getInstance(context).getProperty("user_show_phone"));
		UserSetRequestResult save = new UserSetRequestResult();
		save.parseUser(ok("{\"val\":\"保存成功\"}"), context);
		assertEquals("保存成功", save.getResultMsg());
		UpdateMyInfoRequestResult update = new UpdateMyInfoRequestResult();
		update.parseUser(ok("{}"), context);
		assertTrue(update.isIfSucess());
		UploadHeaderRequestResult header = new UploadHeaderRequestResult();
		header.parseUser(ok("{\"profile_img\":\"h2.png\"}"), context);
		assertEquals("h2.png", header.getHeaderUrl());
		CheckVersionRequestResult version = new CheckVersionRequestResult();
		version.parseUser(ok("{\"val\":\"ok\",\"update_detail\":{\"update\":1,\"vernum\":\"v2.1\",\"force\":0,\"url\":\"u\"}}"),
				context);
		assertEquals("2.1", version.getVernum());
		assertEquals(1, version.getUpdate());
	}

	@Test
	public void failuresGiveTheMessageChainAndBadJsonTheParseError() {
		RouteMileageRequestResult known = new RouteMileageRequestResult();
		known.parseUser("{\"retcode\":\"1005\",\"return\":{\"val\":\"v\"}}", context);
		assertFalse(known.isIfSucess());
		assertEquals("服务器繁忙，请稍后再试", known.getResultMsg());
		RouteMileageRequestResult user = new RouteMileageRequestResult();
		user.parseUser("{\"retcode\":\"2001\",\"return\":{\"val\":\"v\"}}", context);
		assertEquals("用户不存在", user.getResultMsg());
		RouteMileageRequestResult unknown = new RouteMileageRequestResult();
		unknown.parseUser("{\"retcode\":\"9999\",\"return\":{\"val\":\"服务端说明\"}}", context);
		assertEquals("服务端说明", unknown.getResultMsg());
		ForgotRequestResult feedback = new ForgotRequestResult();
		feedback.parseUser("{\"retcode\":\"9999\",\"return\":{}}", context);
		assertEquals("操作失败（错误码9999）", feedback.getResultMsg());
		RouteMileageRequestResult broken = new RouteMileageRequestResult();
		broken.parseUser("{not json", context);
		assertTrue(broken.getResultMsg().startsWith(RouteMileageRequestResult.PARSE_ERROR));
		// A success reply that lacks a later field is a failure, not a success with missing data.
		MyInfoRequestResult noJob = new MyInfoRequestResult();
		noJob.parseUser(ok(PROFILE.replace("\"job\":\"工程师\",", "")), context);
		assertFalse(noJob.isIfSucess());
		assertNull(noJob.getUser());
		RouteStatusRequestResult noStatus = new RouteStatusRequestResult();
		noStatus.parseUser(ok("{\"val\":\"ok\",\"assess\":1}"), context);
		assertFalse(noStatus.isIfSucess());
		assertTrue(noStatus.getResultMsg().startsWith(RouteStatusRequestResult.PARSE_ERROR));
	}

	@Test
	public void searchHistoryKeepsTheSevenNewestNamesOnce() {
		HistorySearchDBHelper history = new HistorySearchDBHelper(context);
		for (int i = 1; i <= 8; i++) {
			assertTrue(history.addLog(new HotCircle("地点" + i, "30." + i, "120." + i)));
		}
		assertFalse(history.addLog(new HotCircle("地点8", "0", "0")));
		ArrayList<HotCircle> all = history.findAll();
		assertEquals(7, all.size());
		assertEquals("地点8", all.get(0).getName());
		assertEquals("30.8", all.get(0).getLatitude());
		assertTrue(history.delete(8));
		assertEquals("地点7", history.findAll().get(0).getName());
	}

	@Test
	public void eventLog() {
		LogDBHelper log = new LogDBHelper(context);
		LogBean event = new LogBean();
		event.setEnventId("login");
		event.setDesc("用户登录");
		log.addLog(event);
		event.setEnventId("logout");
		log.addLog(event);
		assertEquals(2, log.findAll().size());
		assertEquals("用户登录", log.findAll().get(0).getDesc());
		assertTrue(log.delete(1));
		assertEquals("logout", log.findAll().get(0).getEnventId());
	}

	@Test
	public void licencePlateProvinces() {
		assertEquals(31, PlateUtil.getPlateNameArray().length);
		assertEquals(1, PlateUtil.getIdByName("京"));
		assertEquals(0, PlateUtil.getIdByName("无"));
		assertEquals("浙", PlateUtil.getNameById(PlateUtil.getIdByName("浙")));
		assertNull(PlateUtil.getNameById(99));
	}

	@Test
	public void stringsHashesAndSignatures() {
		assertEquals("e10adc3949ba59abbe56e057f20f883e", StringUtil.MD5("123456"));
		assertEquals("7c4a8d09ca3762af61e59520943dc26494f8941b", StringUtil.Shal("123456"));
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("uid", "7");
		params.put("passwd", "123456");
		assertEquals(StringUtil.MD5(StringUtil.MD5("passwd" + StringUtil.Shal("123456") + "uid7") + "."),
				StringUtil.getCheck(params, context));
		assertEquals(StringUtil.MD5(StringUtil.MD5("7") + "."), StringUtil.getUidCheck("7", context));
		assertTrue(StringUtil.isMobile("13800000000"));
		assertFalse(StringUtil.isMobile("2380000000"));
		assertEquals("今天", StringUtil.getTimeTitle(new Date()));
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		yesterday.set(Calendar.HOUR_OF_DAY, 8);
		yesterday.set(Calendar.MINUTE, 5);
		assertEquals("昨天08:05", StringUtil.getShortTime(yesterday.getTime()));
		assertArrayEquals(new String[] { "日", "六", "日" },
				new String[] { StringUtil.getDay(0), StringUtil.getDay(6), StringUtil.getDay(9) });
	}

	@Test
	public void deviceInfoAndTheIpLookup() throws Exception {
		assertTrue(PhoneInfoManager.getPhoneInfo(context).startsWith("/1001/android_V1.0.0/DID_TEST/01/"));
		assertEquals("-", PhoneInfoManager.getNetIp());
		Backend backend = Backend.start();
		try {
			context.getSharedPreferences("ip", Context.MODE_PRIVATE).edit().putString("value", "115.236.8.8").commit();
			PhoneInfoManager.getAddrInfo(context);
		} finally {
			backend.stop();
		}
		assertEquals("/%E6%B5%99%E6%B1%9F/%E6%9D%AD%E5%B7%9E/%E7%94%B5%E4%BF%A1",
				context.getSharedPreferences("location", Context.MODE_PRIVATE).getString("value", ""));
	}
}
