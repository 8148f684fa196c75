/*
 * Drives the account screens end to end against the backend replacement that AppTestCase starts
 * for each test: registering, logging in, resetting a password, editing the profile, changing the
 * avatar and signing out. Each test builds its screens with Robolectric, fills fields through
 * type, clicks, and calls settle so the app's server calls finish before it asserts. A started
 * screen is only recorded, not opened, so nextStarted reads which screen was asked for and the
 * test builds that screen itself. Passwords containing &, + and spaces check that they survive the
 * trip to the server and back. restart swaps in a new application instance to test what persists.
 */
package com.landero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import com.landero.activity.LoginActivity;
import com.landero.activity.MainActivity;
import com.landero.activity.RegisterActivity;
import com.landero.activity.ResetPasswordActivity;
import com.landero.activity.SetActivity;
import com.landero.model.User;
import com.landero.util.HTTPHelper;
import com.landero.util.NormalApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;

public class AccountsTest extends AppTestCase {

	/**
	 * Replaces the whole text of an EditText, the way typing into an empty field would; a cast
	 * failure here means the id is not an EditText.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * getNextStartedActivity removes the intent it returns from the shadow's queue, so each call
	 * reads the next started screen; with nothing started it returns null and this line throws.
	 */
	private static String nextStarted(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}
	@Test
	public void logInKeepsTheUserAndTheMyTabShowsTheAccount() throws Exception {
		// The password holds '&', '+' and a space, which would split or alter a query string if it
		// were sent unencoded; logging in with it proves that register and login encode it the
		// same way.
		register("13800000001", "se&cret +1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_phone_edittext, "13800000001");
		type(login, R.id.login_pwd_edittext, "se&cret +1");
		login.findViewById(R.id.login_submit_button).performClick();
		// The click only starts the login call; without settle the checks below would run before
		// the reply and see no started screen.
		settle();
		assertEquals(MainActivity.class.getName(), nextStarted(login));
		// The phone number is kept in the app's private preferences as well as in memory; the
		// restart test relies on this persisted state.
		assertEquals("13800000001", RuntimeEnvironment.getApplication()
				.getSharedPreferences("yiqixueba", Context.MODE_PRIVATE).getString("phone", ""));
		// The backend is started fresh for every test, and the first user registered in a test
		// gets uid 1001; CircleTest and the avatar file names depend on the same number.
		assertEquals("1001", NormalApplication.getInstance().getSignedInUser().getUid());
		MainActivity main = main();
		// With no name set yet, the account line and the student-name line both show the phone
		// number after their prefixes, and a new account's balance is shown with two decimals.
		assertEquals("账号：13800000001", text(main, R.id.my_account_textview));
		assertEquals("学生姓名：13800000001", text(main, R.id.my_student_name_textview));
		assertEquals("0.00", text(main, R.id.my_balance_textview));
		// When signed in, the log-out button shows and the submit button is gone;
		// logOutSignsOutAndOpensTheLoginScreen checks the reverse.
		assertEquals(View.VISIBLE, main.findViewById(R.id.logout_button).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.submit_button).getVisibility());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessage() throws Exception {
		register("13800000001", "secret");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_phone_edittext, "13800000001");
		type(login, R.id.login_pwd_edittext, "wrong");
		login.findViewById(R.id.login_submit_button).performClick();
		settle();
		// The toast shows the server's own message, and no screen is started on a failed login.
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void registerWithTheServersCodeSignsIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_register_textview).performClick();
		// The register link only starts RegisterActivity; the next line builds that screen because
		// Robolectric does not open it.
		assertEquals(RegisterActivity.class.getName(), nextStarted(login));
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(reg, R.id.register_phone_edittext, "13900000002");
		// Asking for a code makes the server store an SMS code for this number; settle waits for
		// that call so backend.smsCode can return it below.
		reg.findViewById(R.id.register_validate_textview).performClick();
		settle();
		type(reg, R.id.register_password_edittext, "abc&123");
		type(reg, R.id.register_password_again_edittext, "abc&124");
		// The two passwords differ by one character, and the mismatch toast appears without
		// settle, so this check happens on the device before any server call.
		reg.findViewById(R.id.register_submit_button).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.register_password_again_edittext, "abc&123");
		// Picks a code that cannot match: if the server's code is 000000 the test types 111111,
		// otherwise it types 000000, so the server has to reject it.
		type(reg, R.id.register_validate_edittext, "000000".equals(backend.smsCode("13900000002")) ? "111111" : "000000");
		reg.findViewById(R.id.register_submit_button).performClick();
		settle();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.register_validate_edittext, backend.smsCode("13900000002"));
		reg.findViewById(R.id.register_submit_button).performClick();
		settle();
		// A successful registration signs in and opens the main screen, with the nickname
		// defaulting to the phone number.
		assertEquals(MainActivity.class.getName(), nextStarted(reg));
		assertEquals("13900000002", NormalApplication.getInstance().getSignedInUser().getNickname());
		// Logging in again with the same password confirms that the server stored it exactly, '&'
		// included.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(again, R.id.login_phone_edittext, "13900000002");
		type(again, R.id.login_pwd_edittext, "abc&123");
		again.findViewById(R.id.login_submit_button).performClick();
		settle();
		assertEquals(MainActivity.class.getName(), nextStarted(again));
	}

	@Test
	public void resetPasswordThenTheNewOneLogsIn() throws Exception {
		register("13800000003", "old");
		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
		type(reset, R.id.reset_password_phone_edittext, "13800000003");
		reset.findViewById(R.id.reset_password_validate_textview).performClick();
		settle();
		type(reset, R.id.reset_password_validate_edittext, backend.smsCode("13800000003"));
		type(reset, R.id.reset_password_password_edittext, "n&w +1");
		type(reset, R.id.reset_password_password_again_edittext, "n&w +1");
		reset.findViewById(R.id.reset_password_submit_button).performClick();
		settle();
		// A successful reset finishes the reset screen instead of starting another one.
		assertTrue(reset.isFinishing());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_phone_edittext, "13800000003");
		// Only the new password is tried; it contains '&', '+' and a space, like the login test's
		// password.
		type(login, R.id.login_pwd_edittext, "n&w +1");
		login.findViewById(R.id.login_submit_button).performClick();
		settle();
		assertEquals(MainActivity.class.getName(), nextStarted(login));
	}

	@Test
	public void editTheProfile() throws Exception {
		signIn("13800000004");
		MainActivity main = main();
		// Tapping the info row opens SetActivity, which the test then builds.
		main.findViewById(R.id.my_view_info_layout).performClick();
		assertEquals(SetActivity.class.getName(), nextStarted(main));
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		type(set, R.id.set_student_name_edittext, "小明");
		type(set, R.id.set_parent_name_edittext, "王&李");
		set.findViewById(R.id.set_gender_male).performClick();
		set.findViewById(R.id.set_date_textview).performClick();
		// DatePicker months count from zero, so the 5 passed to updateDate below is June and the
		// date text becomes 2015-06-01 once OK is pressed.
		Dialog picker = ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2015, 5, 1);
		picker.findViewById(R.id.date_time_okButton).performClick();
		assertEquals("2015-06-01", text(set, R.id.set_date_textview));
		// The save call goes to the server; the signed-in user read afterwards must hold every
		// edited field, with "1" recorded for male.
		set.findViewById(R.id.set_save_button).performClick();
		settle();
		User user = NormalApplication.getInstance().getSignedInUser();
		assertEquals("小明", user.getNickname());
		assertEquals("王&李", user.getParentname());
		assertEquals("1", user.getSex());
		assertEquals("2015-06-01", user.getBirthday());
		// A fresh main screen shows the saved name and birthday, so the edit was kept beyond the
		// SetActivity instance.
		MainActivity again = main();
		assertEquals("学生姓名：小明", text(again, R.id.my_student_name_textview));
		assertEquals("学生出生日期：2015-06-01", text(again, R.id.my_student_birthday_textview));
	}

	@Test
	public void changeTheAvatarFromTheGalleryOrTheCamera() throws Exception {
		signIn("13800000005");
		MainActivity main = main();
		// An 8 by 8 PNG in the cache folder serves as the picture the gallery returns, through a
		// file Uri.
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		main.findViewById(R.id.my_header_imageview).performClick();
		// The avatar dialog offers two sources; btnPhoto takes the gallery route, which starts an
		// ACTION_PICK for a result.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPhoto).performClick();
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Feeding the result back runs the activity's onActivityResult, which uploads the picture;
		// settle waits for the upload reply and its toast.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		settle();
		assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
		assertNotNull(((ImageView) main.findViewById(R.id.my_header_imageview)).getDrawable());
		// The server names each upload after the uid and a running count, so the first upload ends
		// in _1 and the capture below ends in _2.
		assertTrue(avatarOf("13800000005").endsWith("avatar_1001_1.png"));
		// A newly built main screen must show the uploaded 8 pixel wide bitmap, so the avatar
		// comes back from the server or a stored copy, not from the old view.
		Drawable shown = ((ImageView) main().findViewById(R.id.my_header_imageview)).getDrawable();
		assertTrue(shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 8);

		main.findViewById(R.id.my_header_imageview).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCapture).performClick();
		Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
		// The camera route returns the picture as a Bitmap in the "data" extra rather than as a
		// Uri.
		shadowOf(main).receiveResult(capture, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		settle();
		assertTrue(avatarOf("13800000005").endsWith("avatar_1001_2.png"));
	}

	/** The avatar the server keeps for a user, as its login reply tells. */
	private static String avatarOf(String mobile) throws Exception {
		// Logs in with the password "secret", so it only works for users made through signIn,
		// which registers with that password.
		return new JSONObject(HTTPHelper.executeHttpGet("http://www.school-host.example/index.php?m=Admin&c=Mstu"
				+ "&a=login&mobile=" + mobile + "&password=secret", null).getResult()).getJSONObject("result")
				.getString("image");
	}

	/** What a restart does: a new application instance, with the files that the old one left. */
	private static void restart() {
		NormalApplication fresh = new NormalApplication();
		// Application.attach is hidden from apps, so reflection is used to give the new instance
		// the old base context, and with it the same files and preferences.
		ReflectionHelpers.callInstanceMethod(Application.class, fresh, "attach",
				ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
		// Robolectric's getApplication returns this field, so code that looks up the application
		// afterwards gets the new instance.
		RuntimeEnvironment.application = fresh;
		fresh.onCreate();
	}

	@Test
	public void theSignedInUserOutlivesARestartUntilSignedOut() throws Exception {
		signIn("13800000007");
		restart();
		MainActivity main = main();
		// After the restart the account, name, balance and uid come back without logging in again,
		// from what the old instance persisted.
		assertEquals("账号：13800000007", text(main, R.id.my_account_textview));
		assertEquals("学生姓名：13800000007", text(main, R.id.my_student_name_textview));
		assertEquals("0.00", text(main, R.id.my_balance_textview));
		assertEquals("1001", NormalApplication.getInstance().getSignedInUser().getUid());
		main.findViewById(R.id.logout_button).performClick();
		// Log-out asks for confirmation; only the positive button signs out.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		restart();
		assertEquals("<-点击登录->", text(main(), R.id.my_account_textview));
		// Once signed out, getSignedInUser still returns a user, one whose uid is empty rather
		// than null, and the account line shows the sign-in prompt.
		assertEquals("", NormalApplication.getInstance().getSignedInUser().getUid());
	}

	@Test
	public void logOutSignsOutAndOpensTheLoginScreen() throws Exception {
		signIn("13800000006");
		MainActivity main = main();
		main.findViewById(R.id.logout_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		// Confirming log-out opens the login screen and clears the user's fields to empty strings.
		assertEquals(LoginActivity.class.getName(), nextStarted(main));
		assertEquals("", NormalApplication.getInstance().getSignedInUser().getNickname());
		MainActivity again = main();
		assertEquals("<-点击登录->", text(again, R.id.my_account_textview));
		// Signed out, the submit button shows again, the reverse of the signed-in state checked in
		// logInKeepsTheUserAndTheMyTabShowsTheAccount.
		assertEquals(View.VISIBLE, again.findViewById(R.id.submit_button).getVisibility());
	}
}
