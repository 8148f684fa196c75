package com.landero;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.landero.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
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

	/** Runs the main looper until the backend has had no call for 0.7 s. */
	public static void settle(Backend backend) throws InterruptedException {
		long start = System.currentTimeMillis();
		long deadline = start + 20000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		} while (System.currentTimeMillis() - Math.max(start, backend.lastAnswerAt) < 700
				&& System.currentTimeMillis() < deadline);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void settle() throws InterruptedException {
		settle(backend);
	}

	/** What a user's pull-up at the end of the list does: the list's listener is told. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected static void pullUp(PullToRefreshBase list) throws Exception {
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2) f.get(list)).onPullUpToRefresh(list);
	}
}
