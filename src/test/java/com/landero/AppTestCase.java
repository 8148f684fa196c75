package com.landero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.landero.activity.LoginActivity;
import com.landero.activity.MainActivity;
import com.landero.backend.Backend;
import com.landero.util.HTTPHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Starts the backend replacement for each test and lets the app's loads finish. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected Backend backend;

	@Before
	public void startBackend() throws Exception {
		backend = Backend.start();
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/**
	 * Runs the main looper until 0.7 s have passed with no call to the backend and no long work on
	 * the main thread (which may start further calls).
	 */
	public static void settle(Backend backend) throws InterruptedException {
		long quietSince = System.currentTimeMillis();
		long deadline = quietSince + 20000;
		while (System.currentTimeMillis() < deadline) {
			long before = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() - before > 100) {
				quietSince = System.currentTimeMillis();
			}
			if (System.currentTimeMillis() - Math.max(quietSince, backend.lastAnswerAt) >= 700) {
				break;
			}
			Thread.sleep(20);
		}
	}

	protected void settle() throws InterruptedException {
		settle(backend);
	}

	/** Registers a user through the server's own calls, as the register screen does. */
	protected void register(String mobile, String password) {
		String base = "http://www.study-app.example/index.php?m=Admin&c=Mstu&a=";
		HTTPHelper.executeHttpGet(base + "sendMobileCode&mobile=" + mobile, null);
		HTTPHelper.executeHttpGet(base + "register&mobile=" + mobile + "&code=" + backend.smsCode(mobile)
				+ "&password=" + Uri.encode(password), null);
	}

	/** Registers a user and logs in on the login screen; the main screen is then due to open. */
	protected void signIn(String mobile) throws Exception {
		register(mobile, "secret");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_phone_edittext)).setText(mobile);
		((EditText) login.findViewById(R.id.login_pwd_edittext)).setText("secret");
		login.findViewById(R.id.login_submit_button).performClick();
		settle();
		shadowOf(login).getNextStartedActivity();
	}

	/** The main screen, its loads finished. */
	protected MainActivity main() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return main;
	}

	/** Opens the screen an intent names, as the system would, and lets its loads finish. */
	protected <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** Claims a red packet for a mobile through the server's own calls, as the gift screen does. */
	protected void claim(String mobile, String hongbaoId) {
		String base = "http://www.campus-portal.example/index.php?m=Admin&c=Mstu&a=";
		HTTPHelper.executeHttpGet(base + "sendMobileCode1&mobile=" + mobile, null);
		HTTPHelper.executeHttpGet(base + "addHongbao&mobile=" + mobile + "&hongbao_id=" + hongbaoId + "&mobileCode="
				+ backend.smsCode(mobile), null);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** What a user's pull-up at the end of the list does: the list shows it loads and its listener is told. */
	protected static void pullUp(PullToRefreshBase<?> list) throws Exception {
		pull(list, true);
	}

	/** What a user's pull-down at the top of the list does: the list shows it loads and its listener is told. */
	protected static void pullDown(PullToRefreshBase<?> list) throws Exception {
		pull(list, false);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static void pull(PullToRefreshBase list, boolean up) throws Exception {
		list.setRefreshing(false);
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) f.get(list);
		if (up) {
			listener.onPullUpToRefresh(list);
		} else {
			listener.onPullDownToRefresh(list);
		}
	}
}
