/*
 * Walks order flows from a detail screen through an order screen to payment: a course with red
 * packet coupons, a free course, and a teacher booking that a provider's notice later pays.
 * fromDetail opens a detail screen, taps its order button and opens the screen that tap started.
 * Each picker screen's result is handed back with receiveResult, in the place of the system.
 * Payment state is checked on the server through paidOrders. WXAPIFactory.installedVersion, set by
 * one test, is put back by noWeChat after every test.
 */
package com.landero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.landero.activity.CourseDetailActivity;
import com.landero.activity.MainActivity;
import com.landero.activity.MyOrderListActivity;
import com.landero.activity.MyViewRedPacketTwoActivity;
import com.landero.activity.PlaceListActivity;
import com.landero.activity.SendOrderActivity;
import com.landero.activity.SendOrderZeroActivity;
import com.landero.activity.TeacherDetailActivity;
import com.landero.activity.TeacherOrderActivity;
import com.landero.util.HTTPHelper;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrdersTest extends AppTestCase {

	@After
	public void noWeChat() {
		// installedVersion is static, so without this reset a value set in one test would carry
		// into the next.
		WXAPIFactory.installedVersion = 0;
	}
	private <T extends Activity> T fromDetail(Class<? extends Activity> detail, String key, String id, Class<T> order,
			int button) throws Exception {
		// The detail screen gets only the one extra named by key, course_id or id.
		Activity d = open(detail, new Intent().setClassName("com.landero", detail.getName()).putExtra(key, id));
		d.findViewById(button).performClick();
		// The order button must start the order screen directly, since that started intent is what
		// gets opened.
		return open(order, shadowOf(d).getNextStartedActivity());
	}

	private String paidOrders() throws Exception {
		// Returns the raw body of the paid-orders query for user 1001. Callers parse result.data
		// and expect it to be empty until a payment is recorded.
		return HTTPHelper.executeHttpGet("http://www.campus-tutor.example/index.php?m=Admin&c=Mstu&a=orderPayed&uid=1001",
				null).getResult();
	}
	@Test
	public void orderACourseWithARedPacketAndItStaysUnpaid() throws Exception {
		signIn("13800000021");
		claim("13800000021", "3");
		SendOrderActivity order = fromDetail(CourseDetailActivity.class, "course_id", "1", SendOrderActivity.class,
				R.id.course_detail_order_textview);
		// One tap on plus raises the quantity, and the payable total then reads 2400.00.
		order.findViewById(R.id.send_order_plus_textview).performClick();
		assertEquals("实付：2400.00元", text(order, R.id.send_order_course_pay_money_bottom_textview));
		order.findViewById(R.id.add_youhuiquan).performClick();
		// Passing the same intent to receiveResult lets the shadow match the result to the request
		// that started the picker.
		Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
		MyViewRedPacketTwoActivity coupons = open(MyViewRedPacketTwoActivity.class, pick);
		ListView list = (ListView) coupons.findViewById(R.id.myview_redpacket_listview_two);
		// Only the one claimed packet is offered.
		assertEquals(1, list.getAdapter().getCount());
		list.getAdapter().getView(0, null, list).findViewById(R.id.myview_money_btn_left).performClick();
		shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
		// The 20 coupon takes 2400.00 down to 2380.00.
		assertEquals("实付：2380.00元", text(order, R.id.send_order_course_pay_money_bottom_textview));
		assertEquals("启明星英语 20元", text(order, R.id.send_order_course_coupon_textview1));
		order.findViewById(R.id.send_order_ok_textview).performClick();
		settle();
		// showedToast searches every toast shown, while getTextOfLatestToast reads only the last:
		// the version toast comes first and the unpaid notice after it.
		assertTrue(ShadowToast.showedToast("微信版本不支持支付"));
		assertEquals("订单已提交，尚未支付", ShadowToast.getTextOfLatestToast());
		// Submitting only created an unpaid order, so no paid order exists yet.
		assertEquals(0, new JSONObject(paidOrders()).getJSONObject("result").getJSONArray("data").length());

		// With installedVersion set, the next submit reaches WXAPIFactory, whose lastRequest holds
		// the PayReq it was sent; only the start of prepayId is checked.
		WXAPIFactory.installedVersion = 0x21020001;
		SendOrderActivity again = fromDetail(CourseDetailActivity.class, "course_id", "3", SendOrderActivity.class,
				R.id.course_detail_order_textview);
		again.findViewById(R.id.send_order_ok_textview).performClick();
		settle();
		assertTrue(ShadowToast.showedToast("正在启动微信..."));
		assertTrue(((PayReq) WXAPIFactory.lastRequest).prepayId.startsWith("wxT"));

		// Switching to the other pay way and submitting the same screen again ends in a toast that
		// names the order, whose number starts with T. The order stays unpaid.
		again.findViewById(R.id.pay_way_zfb_select_textview).performClick();
		again.findViewById(R.id.send_order_ok_textview).performClick();
		settle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请先安装支付宝，订单已提交，尚未支付（T"));
		assertEquals(0, new JSONObject(paidOrders()).getJSONObject("result").getJSONArray("data").length());
	}

	@Test
	public void orderACourseWithTheTwoCouponsTapped() throws Exception {
		signIn("13800000024");
		// Two packets are claimed so the picker offers two rows.
		claim("13800000024", "1");
		claim("13800000024", "3");
		SendOrderActivity order = fromDetail(CourseDetailActivity.class, "course_id", "1", SendOrderActivity.class,
				R.id.course_detail_order_textview);
		// Each pass opens the picker anew and taps row 0, then row 1, so the two coupons are
		// applied one after the other.
		for (int row = 0; row < 2; row++) {
			order.findViewById(R.id.add_youhuiquan).performClick();
			Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
			MyViewRedPacketTwoActivity coupons = open(MyViewRedPacketTwoActivity.class, pick);
			ListView list = (ListView) coupons.findViewById(R.id.myview_redpacket_listview_two);
			list.getChildAt(row).findViewById(R.id.myview_money_btn_left).performClick();
			shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
		}
		// The coupon picked first fills slot 1 with 50, and the second fills slot 2 with 20.
		assertEquals("启明星英语 50元", text(order, R.id.send_order_course_coupon_textview1));
		assertEquals("启明星英语 20元", text(order, R.id.send_order_course_coupon_textview2));
		order.findViewById(R.id.send_order_ok_textview).performClick();
		settle();
		// The held packets are read back from the server, and is_used of 1 on both shows the
		// submit spent both.
		JSONArray held = new JSONObject(HTTPHelper.executeHttpGet("http://www.campus-tutor.example/index.php?m=Admin&c=Mstu"
				+ "&a=hongbaoList&mobile=13800000024", null).getResult()).getJSONArray("result");
		assertEquals("1", held.getJSONObject(0).getString("is_used"));
		assertEquals("1", held.getJSONObject(1).getString("is_used"));
	}

	@Test
	public void orderAFreeCourseIsPaidAtOnceAndShowsInMyOrders() throws Exception {
		signIn("13800000022");
		// Course 14 leads to SendOrderZeroActivity, the order screen for this free course.
		SendOrderZeroActivity order = fromDetail(CourseDetailActivity.class, "course_id", "14",
				SendOrderZeroActivity.class, R.id.course_detail_order_textview);
		order.findViewById(R.id.send_order_ok_textview).performClick();
		settle();
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		// A newly built main screen is used after the order so its my tab loads the new order.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		main.findViewById(R.id.main_tab_my_layout).performClick();
		main.findViewById(R.id.my_order_layout).performClick();
		MyOrderListActivity mine = open(MyOrderListActivity.class, shadowOf(main).getNextStartedActivity());
		ListView list = (ListView) mine.findViewById(R.id.my_order_listview);
		// One order is listed, under the free course's name.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("公开体验课", ((android.widget.TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.my_order_list_item_name_textview)).getText().toString());
	}

	@Test
	public void bookATeacherThenTheProvidersNoticePaysIt() throws Exception {
		signIn("13800000023");
		TeacherOrderActivity order = fromDetail(TeacherDetailActivity.class, "id", "501", TeacherOrderActivity.class,
				R.id.teacher_detail_order_button);
		order.findViewById(R.id.teacher_order_date_textview).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((android.widget.DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2027, 0, 9);
		picker.findViewById(R.id.date_time_okButton).performClick();
		order.findViewById(R.id.teacher_order_time_textview).performClick();
		// The time dialog is confirmed with its default value.
		ShadowDialog.getLatestDialog().findViewById(R.id.date_time_okButton).performClick();
		order.findViewById(R.id.teacher_order_place_textview).performClick();
		Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
		PlaceListActivity places = open(PlaceListActivity.class, pick);
		((ListView) places.findViewById(R.id.place_listview)).performItemClick(null, 0, 0);
		shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(places).getResultIntent());
		assertEquals("2027-01-09", text(order, R.id.teacher_order_date_textview));
		assertEquals("合计：150.00元", text(order, R.id.teacher_order_pay_money_bottom_textview));
		order.findViewById(R.id.teacher_order_confirm_textview).performClick();
		// Item 1 of the pay-way list is chosen. The order is submitted but stays unpaid.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		settle();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("尚未支付"));
		assertEquals(0, new JSONObject(paidOrders()).getJSONObject("result").getJSONArray("data").length());
		// notifyPaid plays the provider's payment notice for order 100001. The server then lists
		// it as paid under the booking's name, for 150.00.
		backend.notifyPaid("100001");
		JSONObject paid = new JSONObject(paidOrders()).getJSONObject("result").getJSONArray("data").getJSONObject(0);
		assertEquals("王芳老师预约", paid.getString("course_name"));
		assertEquals("150.00", paid.getString("amount"));
	}
}
