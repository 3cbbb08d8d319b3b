/*
 * Base for the app tests. Before every test it starts the StubServer and resets it, so each test
 * sees the server's starting rows. Subclasses then wait for replies with until, advance the
 * looper's scheduled time with pass, and take and check started activities with nextStarted and
 * open.
 */
package com.ixvevex.paochao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in for each test and runs the app's looper the way the device would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected StubServer server;

	@Before
	public void startServer() {
		server = StubServer.start();
		server.reset();
	}

	/** Runs the main looper, with real time for network replies, until the condition holds. */
	protected static void until(Callable<Boolean> condition) throws Exception {
		// Up to 500 rounds with a 20 ms sleep, about ten seconds of real time. Each round first
		// runs whatever the main looper has due.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		// One last check; if it still fails, the test fails with this message.
		assertTrue("condition not met in time", condition.call());
	}

	/** Lets the app's own time pass on the main looper. */
	protected static void pass(long ms) {
		// Runs every task scheduled within ms on the main looper, such as delayed posts and
		// countdowns, without any real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The next activity the app started, which must be of the given type. */
	protected static Intent nextStarted(Class<? extends Activity> type) {
		// Taking the intent removes it, so each start is checked once and later calls see only
		// later starts.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Opens the next activity the app started, as the system would. */
	protected static <T extends Activity> T open(Class<T> type) {
		// The activity is fully set up from the started intent, extras included.
		return Robolectric.buildActivity(type, nextStarted(type)).setup().get();
	}
}
