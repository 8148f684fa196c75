package com.landero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.landero.activity.CourseCouponActivity;
import com.landero.activity.CourseDetailActivity;
import com.landero.activity.GiftActivity;
import com.landero.activity.LoginActivity;
import com.landero.activity.MainActivity;
import com.landero.activity.MyHongBaoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RedPacketsTest extends AppTestCase {

	private static EditText editText(View v) {
		if (v instanceof EditText) {
			return (EditText) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			EditText found = editText(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps claim on the gift screen and enters the code sent to the mobile, or a wrong one. */
	private void claimOnScreen(GiftActivity gift, String mobile, boolean rightCode) throws Exception {
		gift.findViewById(R.id.rl_parent2).performClick();
		settle();
		String code = backend.smsCode(mobile);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		editText(dialog.getWindow().getDecorView()).setText(rightCode ? code : "000000".equals(code) ? "1" : "000000");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
	}

	@Test
	public void claimARedPacketFromTheHomePage() throws Exception {
		MainActivity main = main();
		main.findViewById(R.id.layout_gift_left).performClick();
		Intent gift = shadowOf(main).getNextStartedActivity();
		assertEquals("1", gift.getStringExtra("hongbao_id"));
		GiftActivity signedOut = open(GiftActivity.class, gift);
		assertEquals(LoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
		assertTrue(signedOut.isFinishing());

		signIn("13800000011");
		GiftActivity g = open(GiftActivity.class, gift);
		assertTrue(text(g, R.id.gift_LingQuHongBao_Title).contains("50元红包"));
		claimOnScreen(g, "13800000011", false);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		claimOnScreen(g, "13800000011", true);
		assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
		assertEquals("剩余99", text(main(), R.id.home_hongbao_list_shengyu_count_left));

		open(GiftActivity.class, gift);
		assertEquals("您已经领取过该红包了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRedPacketRunsOut() throws Exception {
		claim("13900000001", "3");
		signIn("13800000012");
		Intent intent = new Intent().setClassName("com.landero", GiftActivity.class.getName()).putExtra("hongbao_id", "3");
		claimOnScreen(open(GiftActivity.class, intent), "13800000012", true);
		assertEquals("红包已经被领完了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myRedPacketsShowEachKindInItsRow() throws Exception {
		signIn("13800000013");
		claim("13800000013", "1");
		claim("13800000013", "2");
		claim("13800000013", "4");
		MainActivity main = main();
		main.findViewById(R.id.main_tab_my_layout).performClick();
		main.findViewById(R.id.my_order_coupon).performClick();
		MyHongBaoActivity mine = open(MyHongBaoActivity.class, shadowOf(main).getNextStartedActivity());
		ListView list = (ListView) mine.findViewById(R.id.myview_hongbao_listview);
		assertEquals(3, list.getAdapter().getCount());
		int[] rows = { R.id.my_hongbao_linearlayout_repacket, R.id.my_hongbao_linearlayout_discount,
				R.id.my_hongbao_linearlayout_shoudan };
		for (int i = 0; i < rows.length; i++) {
			assertNotNull(list.getAdapter().getView(i, null, list).findViewById(rows[i]));
		}
		View discount = list.getAdapter().getView(1, null, list);
		assertEquals("8折", ((android.widget.TextView) discount.findViewById(R.id.my_hongbao_discount_discount)).getText().toString());
	}

	@Test
	public void aCoursesCouponsMarkThoseHeldAndClaimTheOthers() throws Exception {
		signIn("13800000014");
		claim("13800000014", "1");
		Intent intent = new Intent().setClassName("com.landero", CourseDetailActivity.class.getName())
				.putExtra("course_id", "1").putExtra("course_name", "少儿英语启蒙");
		CourseDetailActivity course = open(CourseDetailActivity.class, intent);
		course.findViewById(R.id.course_redpacket_imageview).performClick();
		CourseCouponActivity coupons = open(CourseCouponActivity.class, shadowOf(course).getNextStartedActivity());
		ListView list = (ListView) coupons.findViewById(R.id.course_coupon_lixtview);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(0.4f, list.getAdapter().getView(0, null, list).getAlpha(), 0.01);
		assertEquals(1f, list.getAdapter().getView(1, null, list).getAlpha(), 0.01);
		list.performItemClick(null, 0, 0);
		assertEquals("您已经领取过该红包了", ShadowToast.getTextOfLatestToast());
		list.performItemClick(null, 1, 0);
		Intent gift = shadowOf(coupons).getNextStartedActivity();
		assertEquals(GiftActivity.class.getName(), gift.getComponent().getClassName());
		assertEquals("3", gift.getStringExtra("hongbao_id"));
		assertEquals("少儿英语启蒙", gift.getStringExtra("course_name"));
	}
}
