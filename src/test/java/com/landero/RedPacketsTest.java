/*
 * Tests claiming and listing red packets. Packets are claimed from the home page through the gift
 * screen with an SMS code, one packet runs out, a course's coupon list marks what is held, and
 * long lists of a user's packets and of a course's coupons are scrolled. On those long lists each
 * reused row must show only the section of its own type. Helpers add packets to backend.data, find
 * the code field in the claim dialog, and scroll a list row by row, checking every visible row.
 * The test that stops the backend starts a new one before it ends.
 */
package com.landero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.landero.activity.CourseCouponActivity;
import com.landero.activity.CourseDetailActivity;
import com.landero.activity.GiftActivity;
import com.landero.activity.LoginActivity;
import com.landero.activity.MainActivity;
import com.landero.activity.MyHongBaoActivity;
import com.landero.activity.MyViewRedPacketTwoActivity;
import com.landero.backend.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RedPacketsTest extends AppTestCase {

	/**
	 * Depth-first search for the first EditText in a view tree. Returns null when the tree holds
	 * none.
	 */
	private static EditText editText(View v) {
		if (v instanceof EditText) {
			return (EditText) v;
		}
		// A view that is not a ViewGroup fails the instanceof test, so the loop ends at once.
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
		// The code is read only after settle(), once the claim tap's request has been let run.
		String code = backend.smsCode(mobile);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A wrong code must differ from the real one: 000000, or 1 when the real code is 000000.
		editText(dialog.getWindow().getDecorView()).setText(rightCode ? code : "000000".equals(code) ? "1" : "000000");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
	}

	/** Adds a dozen red packets of institution 1 (ids 100 to 111), of the three kinds in turn; returns their types. */
	private List<String> aDozenRedPackets() throws Exception {
		List<String> types = new ArrayList<String>();
		for (int i = 0; i < 12; i++) {
			// i % 3 + 1 cycles the types 1, 2, 3: i = 4 gives 2. Packet i gets value i + 5, so the
			// values run from 5 to 16.
			types.add(String.valueOf(i % 3 + 1));
			backend.data.getJSONArray("hongbao").put(new JSONObject().put("id", String.valueOf(100 + i))
					.put("type", types.get(i)).put("value", String.valueOf(i + 5)).put("end_time", "2027-12-31")
					.put("count", "10").put("yu", "10").put("institution_id", "1").put("institution_uid", "101")
					.put("institution_name", "启明星英语").put("course_id", "").put("course_name", "")
					.put("rule", "规则" + i).put("is_show_index", "0"));
		}
		return types;
	}

	/**
	 * Scrolls a list that does not fit on the screen row by row to its end: each row on the screen
	 * shows the section of its own red packet's type (1, 2, 3 in sections) and no other.
	 */
	private static void scrollToTheEnd(ListView list, List<String> types, int... sections) {
		// The list must hold more rows than fit on screen, or no row view would ever be reused.
		assertTrue(list.getChildCount() < list.getCount());
		for (int top = 0; top < list.getCount(); top++) {
			// setSelection puts that row at the top, and idling the main looper runs the layout
			// that rebinds the visible rows.
			list.setSelection(top);
			shadowOf(Looper.getMainLooper()).idle();
			for (int j = 0; j < list.getChildCount(); j++) {
				// Child j shows data row getFirstVisiblePosition() + j, and types is indexed the
				// same way.
				String type = types.get(list.getFirstVisiblePosition() + j);
				for (int t = 1; t <= 3; t++) {
					View section = list.getChildAt(j).findViewById(sections[t - 1]);
					// A section counts as shown only if it exists and isShown, and it must be
					// shown exactly when t is the row's type.
					assertEquals(type.equals(String.valueOf(t)), section != null && section.isShown());
				}
			}
		}
	}

	@Test
	public void claimARedPacketFromTheHomePage() throws Exception {
		MainActivity main = main();
		// The left red packet tile starts the gift screen for packet 1.
		main.findViewById(R.id.layout_gift_left).performClick();
		Intent gift = shadowOf(main).getNextStartedActivity();
		assertEquals("1", gift.getStringExtra("hongbao_id"));
		// Signed out, the gift screen starts LoginActivity and finishes itself.
		GiftActivity signedOut = open(GiftActivity.class, gift);
		assertEquals(LoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
		assertTrue(signedOut.isFinishing());

		signIn("13800000011");
		GiftActivity g = open(GiftActivity.class, gift);
		assertTrue(text(g, R.id.gift_LingQuHongBao_Title).contains("50元红包"));
		// A wrong code is refused first, then the right code claims the packet.
		claimOnScreen(g, "13800000011", false);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		claimOnScreen(g, "13800000011", true);
		assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
		// A newly built main screen shows the lowered remaining count on the left tile.
		assertEquals("剩余99", text(main(), R.id.home_hongbao_list_shengyu_count_left));

		// Opening the gift screen again for a packet already claimed shows the already-claimed
		// toast.
		open(GiftActivity.class, gift);
		assertEquals("您已经领取过该红包了", ShadowToast.getTextOfLatestToast());

		// With the backend stopped, opening the screen shows the load failure toast, and a newly
		// started backend is put back before the test ends.
		backend.stop();
		open(GiftActivity.class, gift);
		assertTrue(ShadowToast.showedToast("红包信息加载失败【网络异常】"));
		backend = Backend.start();
	}

	@Test
	public void aRedPacketRunsOut() throws Exception {
		// Another mobile claims packet 3 first, and afterwards even the right code gets the
		// run-out toast.
		claim("13900000001", "3");
		signIn("13800000012");
		Intent intent = new Intent().setClassName("com.landero", GiftActivity.class.getName()).putExtra("hongbao_id", "3");
		claimOnScreen(open(GiftActivity.class, intent), "13800000012", true);
		assertEquals("红包已经被领完了", ShadowToast.getTextOfLatestToast());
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
		// The course offers two coupons. The one already held is drawn at alpha 0.4, the other at
		// full alpha.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(0.4f, list.getAdapter().getView(0, null, list).getAlpha(), 0.01);
		assertEquals(1f, list.getAdapter().getView(1, null, list).getAlpha(), 0.01);
		// Tapping the held coupon only shows the already-claimed toast. The other starts the gift
		// screen for packet 3 and passes the course name along.
		list.performItemClick(null, 0, 0);
		assertEquals("您已经领取过该红包了", ShadowToast.getTextOfLatestToast());
		list.performItemClick(null, 1, 0);
		Intent gift = shadowOf(coupons).getNextStartedActivity();
		assertEquals(GiftActivity.class.getName(), gift.getComponent().getClassName());
		assertEquals("3", gift.getStringExtra("hongbao_id"));
		assertEquals("少儿英语启蒙", gift.getStringExtra("course_name"));
	}

	@Test
	public void aDozenOfMyRedPacketsScrollEachRowOfItsKind() throws Exception {
		signIn("13800000015");
		List<String> types = aDozenRedPackets();
		for (int i = 0; i < 12; i++) {
			// Claims all twelve added packets, ids 100 to 111.
			claim("13800000015", String.valueOf(100 + i));
		}
		MainActivity main = main();
		main.findViewById(R.id.main_tab_my_layout).performClick();
		main.findViewById(R.id.my_order_coupon).performClick();
		MyHongBaoActivity mine = open(MyHongBaoActivity.class, shadowOf(main).getNextStartedActivity());
		ListView list = (ListView) mine.findViewById(R.id.myview_hongbao_listview);
		// Row 0 is packet 100, of type 1 and value 5, shown as a 5折 discount.
		assertEquals("5折", ((TextView) list.getChildAt(0).findViewById(R.id.my_hongbao_discount_discount)).getText().toString());
		View unfolded = list.getChildAt(0);
		// Unfolding the row shows packet 100's rule text.
		unfolded.findViewById(R.id.my_hongbao_xiangxiatanchu_discount).performClick();
		assertEquals("规则0", ((TextView) unfolded.findViewById(R.id.my_hongbao_instructions_context_discount)).getText().toString());
		scrollToTheEnd(list, types, R.id.my_hongbao_linearlayout_discount,
				R.id.my_hongbao_linearlayout_repacket, R.id.my_hongbao_linearlayout_shoudan);
		// the unfolded row, reused for a later coupon, shows that one folded
		assertEquals(View.GONE, unfolded.findViewById(R.id.my_hongbao_instructions_layout_discount).getVisibility());
	}

	@Test
	public void aRedPacketLackingAFieldIsAFailureOnEachList() throws Exception {
		signIn("13800000016");
		// Without its rule field, packet 1 makes every list that includes it fail with the load
		// failure toast, the home screen too.
		backend.data.getJSONArray("hongbao").getJSONObject(0).remove("rule");
		claim("13800000016", "1");
		String failed = "信息加载失败，请检查网络链接情况！";
		main();
		assertTrue(ShadowToast.showedToast(failed));
		for (Class<? extends Activity> list : Arrays.asList(CourseCouponActivity.class, MyHongBaoActivity.class,
				MyViewRedPacketTwoActivity.class)) {
			// Reset clears earlier toasts, so each screen's check sees only its own.
			ShadowToast.reset();
			// The same two extras go to all three screens.
			open(list, new Intent().setClassName("com.landero", list.getName()).putExtra("course_id", "1")
					.putExtra("organization_id", "1"));
			assertTrue(list.getName(), ShadowToast.showedToast(failed));
		}
	}

	@Test
	public void aDozenOfACoursesCouponsScrollOneCouponPerRow() throws Exception {
		// The course already has two coupons of type 2 ahead of the dozen added, so types starts
		// with two 2s to keep its indices in line with the list rows.
		List<String> types = new ArrayList<String>(Arrays.asList("2", "2"));
		types.addAll(aDozenRedPackets());
		CourseCouponActivity coupons = open(CourseCouponActivity.class, new Intent().setClassName("com.landero",
				CourseCouponActivity.class.getName()).putExtra("course_id", "1").putExtra("organization_id", "1"));
		scrollToTheEnd((ListView) coupons.findViewById(R.id.course_coupon_lixtview), types, R.id.course_coupon_dazhe,
				R.id.course_coupon_hongbao, R.id.course_coupon_shoudan);
	}
}
