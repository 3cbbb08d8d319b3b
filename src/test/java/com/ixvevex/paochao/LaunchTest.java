/*
 * Covers the launch path of WelecomeActivity. The first launch goes to GuideActivity. Later
 * launches wait 3000 ms before opening LoginActivity, or MainActivity when App has a user. From
 * the third launch on, a stored ad shows, and tapping it opens AdActivity, which hands control
 * back through a result. Stored ads outside their time window stay hidden, and a newer version is
 * downloaded and offered for install. launch and secondLaunch set up the state the tests need: a
 * launch past the guide, and ads already saved in preferences.
 */
package com.ixvevex.paochao;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;

import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.constants.PrefKeys;
import com.ixvevex.paochao.entity.Advertise;
import com.ixvevex.paochao.entity.User;
import com.ixvevex.paochao.util.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestBase {

	@Test
	public void firstLaunchShowsGuideWhoseLastPageOpensLogin() {
		WelecomeActivity splash = Robolectric.buildActivity(WelecomeActivity.class).setup().get();
		// The first launch finishes the splash at once and starts the guide.
		assertTrue(splash.isFinishing());
		GuideActivity guide = open(GuideActivity.class);
		// The pager is the first child of the content view and holds four pages.
		ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(4, pager.getAdapter().getCount());
		// Jumps to the last page without a smooth scroll; the pass lets the change settle.
		pager.setCurrentItem(3, false);
		pass(100);
		guide.pages.get(3).findViewById(R.id.button).performClick();
		open(LoginActivity.class);
	}

	@Test
	public void laterLaunchesShowSplashThenLoginOrMainAndFromTheNextTheAd() throws Exception {
		WelecomeActivity splash = secondLaunch();
		assertFalse(splash.isFinishing());
		// The second launch is the one that stores ads, so it shows none itself.
		assertEquals(View.INVISIBLE, splash.ivAd.getVisibility());
		// At 2900 ms nothing has started and at 3000 ms login has, so the delay lies between the
		// two.
		pass(2900);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		pass(100);
		nextStarted(LoginActivity.class);
		assertTrue(splash.isFinishing());

		// With a user in App and ads stored, the third launch slides the ad in and later opens the
		// main screen.
		App.getInstance().setUser(new User());
		splash = launch();
		assertEquals(View.VISIBLE, splash.ivAd.getVisibility());
		assertTrue(splash.ivAd.getAnimation() instanceof TranslateAnimation);
		pass(3000);
		nextStarted(MainActivity.class);

		// A splash left with back before its delay opens nothing afterwards.
		ActivityController<WelecomeActivity> left = Robolectric.buildActivity(WelecomeActivity.class).setup();
		left.get().onBackPressed();
		// Destroying the splash after back must cancel its delayed start.
		left.pause().stop().destroy();
		pass(3000);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// The main screen closes every splash still open.
		WelecomeActivity again = launch();
		Robolectric.buildActivity(MainActivity.class).setup();
		// Both the third-launch splash and the newest one are finished by the main screen's
		// creation.
		assertTrue(splash.isFinishing());
		assertTrue(again.isFinishing());
	}

	@Test
	public void tappingTheAdOpensItsPageAndClosingGoesOnToMainOrLogin() throws Exception {
		secondLaunch();
		// Lets the second launch move on to login, so the next launch starts clean.
		pass(3000);
		nextStarted(LoginActivity.class);
		WelecomeActivity splash = launch();
		splash.ivAd.performClick();
		// Peeked, so open can still take it; kept as the request whose result goes back to the
		// splash.
		Intent toAd = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		AdActivity ad = open(AdActivity.class);
		// The ad page loads the URL of the server's first ad row.
		assertEquals(server.rows("ads").get(0).getString("ad_url"), shadowOf((WebView) ad.findViewById(R.id.wv_ad)).getLastLoadedUrl());
		// While the ad page is open the splash does not move on by itself.
		pass(5000);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		ad.findViewById(R.id.ib_close).performClick();
		assertTrue(ad.isFinishing());
		// The close button's result code, with no user set, sends the splash on to login.
		shadowOf(splash).receiveResult(toAd, shadowOf(ad).getResultCode(), null);
		nextStarted(LoginActivity.class);
		assertTrue(splash.isFinishing());

		App.getInstance().setUser(new User());
		// Each result delivered starts the next screen again; with a user set that is
		// MainActivity, both for OK and for back.
		shadowOf(splash).receiveResult(toAd, Activity.RESULT_OK, null);
		nextStarted(MainActivity.class);
		// Leaving the ad page with back goes on as well.
		shadowOf(splash).receiveResult(toAd, Activity.RESULT_CANCELED, null);
		nextStarted(MainActivity.class);
	}

	@Test
	public void storedAdsOutsideTheirWindowDoNotShow() {
		// A first launch gets past the guide before ads are stored by hand.
		launch();
		nextStarted(GuideActivity.class);
		PrefUtils.putObject(RuntimeEnvironment.getApplication(), PrefKeys.DATA_ADVERTISE,
				Arrays.asList(ad("2016-01-01 00:00:00", "2016-12-31 23:59:59"), ad("2098-01-01 00:00:00", "2099-12-31 23:59:59")));
		WelecomeActivity splash = launch();
		assertFalse(splash.hasAd);
		assertEquals(View.INVISIBLE, splash.ivAd.getVisibility());
	}

	@Test
	public void launchOffersANewerVersionAndInstallsItFromTheAppsOwnFolder() throws Exception {
		// Version 1.1 is offered as optional (last argument 0).
		server.setVersion("1.1", "https://api.service.example:801/download/paochao-1.1.apk", "修复问题", 0);
		// External storage is mounted, yet the package is still written to the app's own files
		// folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WelecomeActivity splash = secondLaunch();
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(new File(splash.getFilesDir(), "paochao.apk").getPath(), install.getData().getPath());
		// The installed file holds exactly the bytes the server served for that download.
		assertEquals("stand-in file paochao-1.1.apk", new String(Files.readAllBytes(Paths.get(install.getData().getPath())), "UTF-8"));
	}

	/** Launches the app from its icon, its window taking focus as on a device. */
	static WelecomeActivity launch() {
		return Robolectric.buildActivity(WelecomeActivity.class).setup().windowFocusChanged(true).get();
	}

	/** First launch (the guide), then the second, once it has stored the stand-in's ads. */
	static WelecomeActivity secondLaunch() throws Exception {
		launch();
		nextStarted(GuideActivity.class);
		WelecomeActivity splash = launch();
		// Waits until the second launch has saved the server's ads in preferences.
		until(() -> !storedAds().isEmpty());
		return splash;
	}

	static List<Advertise> storedAds() {
		// Reads the stored ad list back as Advertise objects.
		return PrefUtils.getList(RuntimeEnvironment.getApplication(), PrefKeys.DATA_ADVERTISE, Advertise.class);
	}

	static Advertise ad(String start, String end) {
		Advertise ad = new Advertise();
		// The URL is built from the start time, so ads with different windows have different URLs.
		ad.ad_url = "http://config.example:13679/" + start;
		ad.ad_starttime = start;
		ad.ad_endtime = end;
		return ad;
	}
}
