/*
 * Starts the app the way the launcher would and records what the user ends up seeing. It reads the
 * launch intent from the package manager, builds that activity, and keeps following screens the
 * app opens on its own. For the last screen it prints the visible texts and saves a 360 by 640
 * PNG. The backend runs for the whole method and is stopped at the end.
 */
package com.landero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landero.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, not a test (a plain "mvn test" leaves it out): starts the backend replacement,
 * launches the app's launcher activity under Robolectric as a phone would, lets its loads finish,
 * prints the texts on the screen and saves a screenshot under target/screenshots/.
 * Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		Backend backend = Backend.start();
		try {
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			@SuppressWarnings("unchecked")
			Class<? extends Activity> launcher = (Class<? extends Activity>) Class
					.forName(launch.getComponent().getClassName());
			// visible() attaches the window so that views are laid out and can be drawn later.
			Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
			AppTestCase.settle(backend);
			// follow the screens the app goes on to by itself (the launch advert's few seconds)
			for (Intent next; ; activity = Robolectric.buildActivity(Class.forName(next.getComponent()
					.getClassName()).asSubclass(Activity.class), next).setup().visible().get()) {
				// Moves the looper clock ahead 5 s so that timed steps, such as the advert's
				// countdown, fire without real waiting.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
				AppTestCase.settle(backend);
				next = shadowOf(activity).getNextStartedActivity();
				// Follows a screen only if the current one started it and is finishing, as the
				// advert does when it hands over to the main screen. A screen that stays open ends
				// the walk, even if it started another one.
				if (next == null || !activity.isFinishing()) {
					break;
				}
			}
			View root = activity.getWindow().getDecorView();
			// At the mdpi qualifier one dp is one pixel, so 360 by 640 pixels matches the
			// configured w360dp-h640dp screen.
			root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 360, 640);
			System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
			printTexts(root);
			Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
			// Drawing needs the NATIVE graphics mode set on the class, or the bitmap would have no
			// real pixels.
			root.draw(new Canvas(bitmap));
			File dir = new File("target/screenshots");
			dir.mkdirs();
			File png = new File(dir, activity.getClass().getSimpleName() + ".png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: " + png.getAbsolutePath());
		} finally {
			// Runs even when launching fails, so the backend does not stay running.
			backend.stop();
		}
	}

	private static void printTexts(View view) {
		// Skips views that are hidden or have no part on screen, together with all their children,
		// so texts on pages scrolled out of view are not printed.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
