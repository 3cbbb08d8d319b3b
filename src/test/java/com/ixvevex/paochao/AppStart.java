/*
 * Walks the app screen by screen from the package's launch intent and saves a PNG of each screen.
 * Each step builds the activity named by the intent the previous screen started. It gives that
 * activity up to 100 rounds of 100 ms looper time, plus a short real sleep for replies, and takes
 * one screenshot through shot. The walk ends after ten screens, or when a screen starts nothing
 * within its rounds.
 */
package com.ixvevex.paochao;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): launches the manifest's launcher activity
 * under Robolectric with the backend stand-in, lets the app go on by itself, and writes a PNG of
 * each screen that opens to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		File dir = new File("target/screens");
		dir.mkdirs();
		for (int n = 1; next != null && n <= 10; n++) {
			// The class is loaded from the intent's component; asSubclass throws if it is not an
			// Activity.
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, next).setup().get();
			// Cleared so the inner loop waits for a start made by this screen.
			next = null;
			boolean shown = false;
			// Up to 10 s of the app's own time, with real time for network replies.
			for (int i = 0; i < 100 && next == null; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(20);
				next = shadowOf(app).getNextStartedActivity();
				// One picture per screen. It is taken after about a second, or earlier if the
				// screen is about to be left, and skipped if the screen is already finishing.
				// Screen n of class X is saved as "0n-X.png" for n up to 9.
				if (!shown && (i == 10 || next != null) && !activity.isFinishing()) {
					shot(activity, new File(dir, String.format("%02d-%s.png", n, type.getSimpleName())));
					shown = true;
				}
			}
		}
	}

	static void shot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Bitmap.createBitmap rejects zero sizes, so a window not yet laid out gets a 1x1 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file);
	}
}
