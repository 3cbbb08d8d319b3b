/*
 * Tests the main screen once a user is signed in. Opening it sends cached run records, refreshes
 * the login, and stores the config and levels. A stored login may be sent on to login or to height
 * and weight. The sliding menus switch sections, and the right menu covers voice, cache, feedback,
 * about, logout and update checks. Double back is what exits. signIn goes through LoginActivity,
 * so App holds the server's user and the main screen it starts is already consumed. main builds a
 * new MainActivity on each call, and the earlier ones stay alive.
 */
package com.ixvevex.paochao;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvevex.paochao.app.ActivityStack;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.app.AppConfig;
import com.ixvevex.paochao.constants.ExtraKeys;
import com.ixvevex.paochao.constants.PrefKeys;
import com.ixvevex.paochao.entity.Level;
import com.ixvevex.paochao.entity.User;
import com.ixvevex.paochao.fragment.*;
import com.ixvevex.paochao.http.ApiUrls;
import com.ixvevex.paochao.http.HttpClient;
import com.ixvevex.paochao.manager.TtsManager;
import com.ixvevex.paochao.util.PrefUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

	/** Signs in on the login screen, which stores the user and starts the main screen. */
	void signIn(String phone, String password) throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_EtUserId)).setText(phone);
		((EditText) login.findViewById(R.id.login_EtUserPassWord)).setText(password);
		login.findViewById(R.id.login_ok).performClick();
		// Waits for login to finish and takes its MainActivity start, so later nextStarted calls
		// see only what the test's own screens start.
		until(() -> login.isFinishing());
		nextStarted(MainActivity.class);
	}

	MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Looks up within any root, such as the menu frame or a dialog's decor view.
	 */
	String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void openingStoresConfigSendsCachedRecordsAndRefreshesLogin() throws Exception {
		signIn("13800000001", "123456");
		JSONObject record = new JSONObject();
		record.put("userid", 1);
		record.put("challengeid", 2);
		record.put("kilometers", 2.0);
		record.put("state", 0);
		// One cached run record, which opening the main screen must send and then remove from
		// preferences.
		PrefUtils.putObject(RuntimeEnvironment.getApplication(), PrefKeys.RUN_DATA, Arrays.asList(record));
		// Sets user 1's property to 1 on the server, so the refreshed login is recognisable.
		server.setUserProperty(1, 1);
		final MainActivity main = main();
		// Four effects of opening, all waited for together: the cache is emptied, the property is
		// refreshed, five levels are stored, and the config is stored.
		until(() -> PrefUtils.getList(main, PrefKeys.RUN_DATA, JSONObject.class).isEmpty()
				&& App.getInstance().getUser().getUd_property() == 1
				&& PrefUtils.getList(main, PrefKeys.APP_LEVEL, Level.class).size() == 5
				&& PrefUtils.getObject(main, PrefKeys.APP_CONFIG, AppConfig.class) != null);
		assertEquals(3, server.rows("records").size());
		// The refreshed user keeps the password from sign-in.
		assertEquals("123456", App.getInstance().getUser().getPassword());
	}

	@Test
	public void storedLoginBranches() throws Exception {
		User third = new User();
		// A stored third-party user is signed in with its type and key; the server answers with
		// user id 3 and the same type and key.
		third.setUae_type("qq");
		third.setKeyseri("k9");
		third.setUd_weight("60");
		App.getInstance().setUser(third);
		main();
		until(() -> App.getInstance().getUser().getUd_userid() == 3);
		assertEquals("qq", App.getInstance().getUser().getUae_type());
		assertEquals("k9", App.getInstance().getUser().getKeyseri());

		signIn("13800000001", "123456");
		User user = App.getInstance().getUser();
		// A stored password the server rejects closes the main screen and opens login prefilled
		// with the stored name and password.
		user.setPassword("000000");
		App.getInstance().setUser(user);
		final MainActivity main = main();
		until(() -> main.isFinishing());
		LoginActivity login = open(LoginActivity.class);
		assertEquals("13800000001", text(login.getWindow().getDecorView(), R.id.login_EtUserId));
		assertEquals("000000", text(login.getWindow().getDecorView(), R.id.login_EtUserPassWord));

		// An empty weight makes the main screen finish during setup and hand the user to
		// HeightAndWeightActivty.
		user.setUd_weight("");
		App.getInstance().setUser(user);
		assertTrue(main().isFinishing());
		assertEquals(user.getUsername(), ((User) nextStarted(HeightAndWeightActivty.class)
				.getSerializableExtra(ExtraKeys.USER)).getUsername());
	}

	@Test
	public void menusOpenCloseAndSwitchSections() throws Exception {
		// User 2 has no credits, so the menu shows the beginner level, and its female avatar
		// resource.
		signIn("13800000002", "654321");
		final MainActivity main = main();
		View left = main.findViewById(R.id.mainTask_left);
		View right = main.findViewById(R.id.mainTask_right);
		left.performClick();
		assertTrue(main.slidingMenu.isMenuShowing());
		View menu = main.findViewById(R.id.menu_frame);
		assertEquals("驿站店员", text(menu, R.id.menuL_tvUserId));
		assertEquals("新手跑者", text(menu, R.id.menuL_tvUserLevel));
		assertEquals("当前积分：0", text(menu, R.id.menuL_tvScore));
		assertEquals(100, ((ProgressBar) menu.findViewById(R.id.progressBar1)).getMax());
		assertEquals(R.drawable.person_nv, shadowOf(((ImageView) menu.findViewById(R.id.menuL_ivPic)).getDrawable()).getCreatedFromResId());
		left.performClick();
		assertFalse(main.slidingMenu.isMenuShowing());
		right.performClick();
		assertTrue(main.slidingMenu.isSecondaryMenuShowing());
		// Back closes whichever menu is showing, the right one here.
		main.onBackPressed();
		assertFalse(main.slidingMenu.isMenuShowing());
		// the left menu shows the user as it is each time it opens
		App.getInstance().getUser().setUd_credits(80);
		App.getInstance().getUser().setUd_exp(50);
		left.performClick();
		assertEquals("当前积分：80", text(menu, R.id.menuL_tvScore));
		assertEquals(50, ((ProgressBar) menu.findViewById(R.id.progressBar1)).getProgress());
		menu.findViewById(R.id.menuL_tvUserLevel).performClick();
		assertEquals("file:///android_asset/html/levelDescription.html", nextStarted(WebinfoActivity.class).getStringExtra(ExtraKeys.WEB_URL));
		// After starting the level page, the menu closes on its own within 600 ms.
		pass(600);
		assertFalse(main.slidingMenu.isMenuShowing());

		// The three arrays run in step: menu item i gives title i and section fragment i.
		int[] items = {R.id.menuL_task, R.id.menuL_action, R.id.menuL_taskrecord, R.id.menuL_reward,
				R.id.menuL_integralmall, R.id.menuL_servicestation, R.id.menuL_run};
		String[] titles = {"任务", "活动", "任务记录", "实物奖励", "积分商城", "运动体验站", "跑步"};
		Class<?>[] sections = {AllTaskFragment.class, ActivityFragment.class, TaskRecordFragment.class,
				AwardFragment.class, ScoreShopFragment.class, ServserStationFragment.class, MainTaskFragment.class};
		for (int i = 0; i < items.length; i++) {
			left.performClick();
			menu.findViewById(items[i]).performClick();
			pass(100);
			assertEquals(titles[i], text(main.getWindow().getDecorView(), R.id.title));
			assertFalse(main.slidingMenu.isMenuShowing());
			// Of the fragments in the content frame, only the chosen section is visible. The
			// assertion message names the fragment that broke this.
			for (Fragment f : main.getSupportFragmentManager().getFragments()) {
				if (f != null && f.getId() == R.id.content_frame) {
					assertEquals(f.getClass().getSimpleName(), f.getClass() != sections[i], f.isHidden());
				}
			}
		}
	}

	@Test
	public void runSectionShownAgainRefreshes() throws Exception {
		signIn("13800000001", "123456");
		final MainActivity main = main();
		// The run section's grid of joined challenges, filled from the server; user 1 has one.
		final GridView grid = (GridView) main.mainTaskFragment.getView().findViewById(R.id.gv);
		until(() -> grid.getAdapter().getCount() == 1);
		JSONObject p = new JSONObject();
		p.put("cu_userid", 1);
		p.put("cu_challengeid", 2);
		// Abandons the challenge through the app's own HttpClient, with no loading dialog, so the
		// run section is not told of it.
		new HttpClient().setShowLoading(false).postJson(ApiUrls.ABANDON_CHALLENGE, p, main);
		until(() -> server.rows("userchallenges").isEmpty());
		View left = main.findViewById(R.id.mainTask_left);
		left.performClick();
		main.findViewById(R.id.menuL_task).performClick();
		pass(100);
		// Showing the run section again reloads the grid from the server, which now returns no
		// challenges.
		left.performClick();
		main.findViewById(R.id.menuL_run).performClick();
		until(() -> grid.getAdapter().getCount() == 0);
	}

	@Test
	public void rightMenuVoiceCacheFeedbackAboutLogout() throws Exception {
		signIn("13800000001", "123456");
		// No image of the screen lands in the cache while the cache is checked.
		ImageLoader.getInstance().pause();
		MainActivity main = main();
		Context app = RuntimeEnvironment.getApplication();
		// Reports the speech engine as ready, so TtsManager starts speaking.
		shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		View toggle = main.findViewById(R.id.mSliderBtn);
		// Switching voice off stores MUSIC_ON false, and speak then says nothing. Switching it
		// back on speaks again.
		toggle.performClick();
		assertFalse(PrefUtils.getBoolean(app, PrefKeys.MUSIC_ON, true));
		TtsManager.getInstance(app).speak("跑步开始");
		assertNull(tts.getLastSpokenText());
		toggle.performClick();
		TtsManager.getInstance(app).speak("跑步开始");
		assertEquals("跑步开始", tts.getLastSpokenText());

		// A bitmap put in the memory cache, which the clear-cache item must remove.
		ImageLoader.getInstance().getMemoryCache().put("a_1x1", Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565));
		main.findViewById(R.id.menuR_tvCache).performClick();
		assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
		assertEquals("图片缓存已清理！", ShadowToast.getTextOfLatestToast());
		// Image loading is resumed only after the cache check.
		ImageLoader.getInstance().resume();

		main.findViewById(R.id.mainTask_right).performClick();
		main.findViewById(R.id.menuR_tvFeedback).performClick();
		nextStarted(FeedbackActivity.class);
		// The right menu closes on its own within 600 ms of starting feedback.
		pass(600);
		assertFalse(main.slidingMenu.isMenuShowing());
		main.findViewById(R.id.menuR_tvAbout).performClick();
		WebinfoActivity about = open(WebinfoActivity.class);
		assertEquals("file:///android_asset/html/about.html", shadowOf((WebView) about.findViewById(R.id.wv_web)).getLastLoadedUrl());

		// Logout opens login with the username prefilled, clears App's user and finishes the main
		// screen.
		main.findViewById(R.id.menuR_tvloginout).performClick();
		assertEquals("13800000001", nextStarted(LoginActivity.class).getStringExtra(ExtraKeys.USERNAME));
		assertNull(App.getInstance().getUser());
		assertTrue(main.isFinishing());
	}

	static boolean updateShown() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Counts only a showing dialog whose title view has the update-check title; no dialog, or
		// one without that view, gives false.
		View title = d == null || !d.isShowing() ? null : d.findViewById(R.id.dialog_title);
		return title != null && "检查更新".equals(((TextView) title).getText().toString());
	}

	View updateDialog() throws Exception {
		// Waits for the update dialog and returns its decor view for lookups.
		until(() -> updateShown());
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	@Test
	public void rightMenuUpdateCheckSaysCurrentOrDownloadsAndInstalls() throws Exception {
		signIn("13800000001", "123456");
		final MainActivity main = main();
		main.findViewById(R.id.menuR_tvUpdate).performClick();
		// With the server's version not newer, the app only reports that it is up to date.
		until(() -> "当前已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));

		server.setVersion("1.1", "https://api.service.example:801/download/paochao-1.1.apk", "修复问题", 0);
		main.findViewById(R.id.menuR_tvUpdate).performClick();
		View v = updateDialog();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(text(v, R.id.dialog_content).contains("检测到最新版本1.1"));
		assertTrue(text(v, R.id.dialog_content).contains("修复问题"));
		// With shared storage mounted the package still goes to the app's own folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		v.findViewById(R.id.dialog_ok).performClick();
		// Accepting the offer closes it and shows a download progress dialog.
		assertFalse(d.isShowing());
		final ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(pd.isShowing());
		until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("stand-in file paochao-1.1.apk", new String(Files.readAllBytes(Paths.get(install.getData().getPath())), "UTF-8"));
		assertTrue(install.getData().getPath().startsWith(main.getFilesDir().getPath()));
		// When install is started, the progress has reached its maximum, and that maximum is
		// positive.
		assertEquals(pd.getMax(), pd.getProgress());
		assertTrue(pd.getMax() > 0);
		until(() -> !pd.isShowing());

		// A download that fails says so and closes its progress dialog.
		main.findViewById(R.id.menuR_tvUpdate).performClick();
		View offer = updateDialog();
		// Makes the server fail the next download.
		server.setDown(true);
		offer.findViewById(R.id.dialog_ok).performClick();
		final ProgressDialog failing = (ProgressDialog) ShadowDialog.getLatestDialog();
		until(() -> "下载新版本失败".equals(ShadowToast.getTextOfLatestToast()));
		until(() -> !failing.isShowing());
	}

	@Test
	public void openingChecksVersionAndOffersNewerOrForcedOne() throws Exception {
		signIn("13800000001", "123456");
		server.setUserProperty(1, 1);
		main();
		until(() -> App.getInstance().getUser().getUd_property() == 1);
		// The login refresh has answered, and a short pass later no update dialog has shown for
		// the current version.
		pass(100);
		assertFalse(updateShown());

		server.setVersion("1.1", "https://api.service.example:801/download/paochao-1.1.apk", "修复问题", 0);
		MainActivity main = main();
		View v = updateDialog();
		// An optional update offers cancel, and cancelling leaves the main screen open.
		assertEquals("取消", text(v, R.id.dialog_cancle));
		v.findViewById(R.id.dialog_cancle).performClick();
		assertFalse(updateShown());
		assertFalse(main.isFinishing());

		server.setVersion("1.2", "https://api.service.example:801/download/paochao-1.2.apk", "必须更新", 1);
		main();
		// A forced update (last argument 1) changes the cancel button to exit the program.
		assertEquals("退出程序", text(updateDialog(), R.id.dialog_cancle));
	}

	@Implements(ActivityStack.class)
	public static class ShadowActivityStack {
		/**
		 * Static because the test reads it through the class, before and after the second back.
		 */
		static int exits;

		@Implementation
		protected void exitApp(Context context) {
			exits++;
		}
	}

	@Test
	@Config(shadows = ShadowActivityStack.class, instrumentedPackages = "com.ixvevex.paochao.app")
	public void backOnceHintsBackTwiceLeaves() throws Exception {
		signIn("13800000001", "123456");
		MainActivity main = main();
		// The first back only shows a hint toast; the second, straight after, calls exitApp.
		main.onBackPressed();
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ShadowActivityStack.exits);
		main.onBackPressed();
		assertEquals(1, ShadowActivityStack.exits);
	}
}
