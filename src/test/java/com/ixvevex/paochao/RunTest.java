/*
 * Drives a whole run the way a user does: sign in through the web service, open a challenge page,
 * follow its run link, then steer RunActivity with simulated GPS fixes, step and tick helpers from
 * RunRulesTest, taps and swipes. The fields page, runIntent, run and move are set by page and
 * runLink and shared by every helper, so start (or page followed by runLink) must come before
 * text, tap, shown or fix. The result checks read what the screen shows, what the text-to-speech
 * engine last spoke, the latest dialog, the runs kept in preferences and the server's rows.
 */
package com.ixvevex.paochao;

import android.app.*;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.*;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.*;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.constants.*;
import com.ixvevex.paochao.entity.Task.Challenge;
import com.ixvevex.paochao.entity.*;
import com.ixvevex.paochao.manager.ThirdpartyManager;
import com.ixvevex.paochao.service.*;
import com.ixvevex.paochao.util.PrefUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.InputStream;
import java.net.*;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Runs started from a challenge page: tracking, pause, lock, end and save, results, retry, share, voice. */
public class RunTest extends AppTestBase {
	Application app = RuntimeEnvironment.getApplication();
	LocationManager gps = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
	WebinfoActivity page;
	Intent runIntent;
	RunActivity run;
	MoveService move;

	/**
	 * Calls a web service method with the JSON URL-encoded in the query and returns the data field
	 * of the JSON reply as a string. try-with-resources closes the stream, and any network or
	 * parse failure propagates as an exception.
	 */
	static String api(String method, String json) throws Exception {
		try (InputStream in = new URL("https://api.running.example:666/WebService.asmx/" + method + "?json="
				+ URLEncoder.encode(json, "UTF-8")).openStream()) {
			return JSON.parseObject(new String(in.readAllBytes(), "UTF-8")).getString("data");
		}
	}

	/** Signs user 1 in and opens the challenge's page; loading it takes the challenge. */
	void page(int challengeId) throws Exception {
		// User 1 is stored on App before the page opens, so the page and the run see a signed-in
		// user.
		App.getInstance().setUser(JSON.parseObject(api("LoginOn", "{username:'13800000001',password:'123456'}"), User.class));
		Challenge challenge = null;
		// The last challenge whose id matches wins. If none matches, challenge stays null and the
		// page receives a null extra.
		for (Challenge c : JSON.parseArray(api("GetChallengeAll", "{cu_userid:1}"), Challenge.class)) {
			challenge = c.getCi_id() == challengeId ? c : challenge;
		}
		page = Robolectric.buildActivity(WebinfoActivity.class, new Intent(app, WebinfoActivity.class)
				.putExtra(ExtraKeys.CHALLENGE, challenge)).setup().get();
		// Opening the last loaded URL performs the page's request outside the shadow WebView,
		// which does not fetch pages itself.
		new URL(shadowOf(web()).getLastLoadedUrl()).openStream().close();
		// Firing onInit with SUCCESS marks the speech engine as ready. Every later spoken() check
		// relies on this.
		shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
	}

	WebView web() {
		return (WebView) page.findViewById(R.id.wv_web);
	}

	/** The page's run link; the services the run screen starts exist before its countdown ends. */
	void runLink() {
		// Sending WebUrl.RUN through the page's WebViewClient makes the page start RunActivity,
		// and nextStarted takes that Intent so the test can build the activity from it.
		shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), WebUrl.RUN);
		ActivityController<RunActivity> controller = Robolectric.buildActivity(RunActivity.class,
				runIntent = nextStarted(RunActivity.class)).create();
		run = controller.get();
		// Right after create, the countdown still reads 3.
		assertEquals("3", text(R.id.run_tvCountDown));
		// Started services come out in start order, so the first one is the location service's
		// Intent. It is held here and started only after MoveService.
		Intent location = shadowOf(app).getNextStartedService();
		// The accelerometer is added before MoveService is created, so the service finds a sensor
		// when it starts.
		RunRulesTest.addAccelerometer();
		move = Robolectric.buildService(MoveService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
		RunRulesTest.tick(move, 0);
		Robolectric.buildService(LocationService.class, location).create().startCommand(0, 1);
		controller.start().resume().visible();
	}

	void start(int challengeId) throws Exception {
		page(challengeId);
		runLink();
	}

	@After
	public void stopRunLeftGoing() {
		// Ends a run still going after each test. A paused run, or a test that never started one,
		// is left alone.
		if (move != null && !move.isPaused()) {
			move.finishMove();
		}
	}

	String text(int id) {
		return ((TextView) run.findViewById(id)).getText().toString();
	}

	static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString();
	}

	public static void tapDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	void tap(int id) {
		run.findViewById(id).performClick();
	}

	String spoken() {
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
	}

	int shown(int id) {
		return run.findViewById(id).getVisibility();
	}

	List<JSONObject> kept() {
		return PrefUtils.getList(app, PrefKeys.RUN_DATA, JSONObject.class);
	}

	/**
	 * Builds the fix with RunRulesTest.fix from metres, accuracy and seconds, then pass(0) runs
	 * only work that is already due.
	 */
	void fix(double metres, float accuracy, int seconds) throws Exception {
		shadowOf(gps).simulateLocation(RunRulesTest.fix(metres, accuracy, seconds));
		pass(0);
	}

	/**
	 * Down at (10, 10) at time 0, a move at 500 ms and an up at 1000 ms at the offset point. A dy
	 * of 300 is a downward swipe.
	 */
	public static void slide(View v, float dx, float dy) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
	}

	/** A step (steps make fixes count), fixes 40 m and 5 s apart, run time; then pause and swipe down. */
	void runAndEnd(int fixes, int seconds) throws Exception {
		// One step comes first because without steps the fixes add no distance. fixes + 1 fixes
		// follow: the first at 0 m and each later one 40 m further. For example, 26 gives 26 × 40
		// = 1040 m (1.04 km) and 5 gives 200 m (0.2 km).
		RunRulesTest.walk(1);
		for (int i = 0; i <= fixes; i++) {
			fix(i == 0 ? 0 : 40, 8, 5);
		}
		RunRulesTest.tick(move, seconds);
		// A swipe on a running run must leave it running. Only after the tap pauses it does the
		// second swipe end it.
		slide(run.findViewById(R.id.run_btn), 0, 300);
		assertFalse("only a paused run ends", move.isPaused());
		tap(R.id.run_btn);
		slide(run.findViewById(R.id.run_btn), 0, 300);
	}

	@Test
	public void runLinkOffersGpsSettingsOrStartsRunAfterCountdown() throws Exception {
		page(4);
		// With GPS off, the run link shows a dialog instead of starting a run, and OK opens the
		// system location settings.
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), WebUrl.RUN);
		assertEquals("只有开启GPS才能记录运动，请开启<准确度高>GPS定位模式", dialogText());
		tapDialog(R.id.dialog_ok);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		runLink();
		// After resume the countdown has run down to 1, its overlay is hidden and the start has
		// been spoken.
		assertEquals("1", text(R.id.run_tvCountDown));
		assertEquals(View.GONE, shown(R.id.flCountDown));
		assertEquals("跑步开始", spoken());
		assertFalse(move.isPaused());
	}

	@Test
	public void trackingShowsTimePaceDistanceAndGpsLevel() throws Exception {
		start(4);
		// Steps alone already give 0.01 km before any fix arrives.
		RunRulesTest.walk(15);
		assertEquals("0.01", text(R.id.run_tvTotalDistance));
		// Accuracy 8 gives 强, 15 gives 中 and 40 gives 弱. The 50 m fix at accuracy 40 adds no
		// distance, so the total stays 0.06.
		fix(0, 8, 5);
		assertEquals("GPS\t强", text(R.id.run_tvGps));
		fix(50, 15, 5);
		assertEquals("GPS\t中", text(R.id.run_tvGps));
		assertEquals("0.06", text(R.id.run_tvTotalDistance));
		fix(50, 40, 5);
		assertEquals("GPS\t弱", text(R.id.run_tvGps));
		assertEquals("0.06", text(R.id.run_tvTotalDistance));
		RunRulesTest.tick(move, 90);
		pass(0);
		assertEquals("00:01:30", text(R.id.run_tvTotalTime));
		// About 0.06 km in 90 s is 1500 s per km, which is 25'00''. The pattern allows 22'00'' to
		// 25'59'' to absorb rounding in the distance.
		assertTrue(text(R.id.run_tvSpeed), text(R.id.run_tvSpeed).matches("2[2-5]'\\d\\d''"));
	}

	@Test
	public void runButtonPausesAndContinuesWithVoice() throws Exception {
		start(4);
		tap(R.id.run_btn);
		assertEquals("已暂停跑步", spoken());
		assertEquals("继续", text(R.id.run_btn));
		assertEquals(View.VISIBLE, shown(R.id.run_tvover));
		// Ten seconds ticked while paused leave the time at zero. After continuing, the next ten
		// seconds count.
		RunRulesTest.tick(move, 10);
		pass(0);
		assertEquals("00:00:00", text(R.id.run_tvTotalTime));
		tap(R.id.run_btn);
		assertEquals("继续跑步", spoken());
		assertEquals("暂停", text(R.id.run_btn));
		assertEquals(View.GONE, shown(R.id.run_tvover));
		RunRulesTest.tick(move, 10);
		pass(0);
		assertEquals("00:00:10", text(R.id.run_tvTotalTime));
	}

	@Test
	public void lockButtonOrIdleLocksAndSlidingUnlocks() throws Exception {
		start(4);
		// The run's services wake themselves every 5 s from now on.
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			assertTrue(alarm.getTriggerAtMs() <= SystemClock.elapsedRealtime() + 5000);
		}
		tap(R.id.run_iBLock);
		assertEquals(View.VISIBLE, shown(R.id.slider));
		assertEquals(View.GONE, shown(R.id.run_btn));
		slide(run.findViewById(R.id.slider), 300, 0);
		assertEquals(View.GONE, shown(R.id.slider));
		assertEquals(View.VISIBLE, shown(R.id.run_btn));
		// Thirty seconds with no touch lock the screen again on their own.
		pass(30000);
		assertEquals(View.VISIBLE, shown(R.id.slider));
		assertEquals(View.GONE, shown(R.id.run_btn));

		// Tapped before its run's service is there, the lock still locks.
		shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), WebUrl.RUN);
		// This second run screen is set up straight away and none of its services are started.
		RunActivity early = Robolectric.buildActivity(RunActivity.class, nextStarted(RunActivity.class)).setup().get();
		early.findViewById(R.id.run_iBLock).performClick();
		assertEquals(View.VISIBLE, early.findViewById(R.id.slider).getVisibility());
	}

	@Test
	public void endingSavesAndShowsResultWithPrizeExpAndCredits() throws Exception {
		// two earlier runs bring user 1 to 80 % of "一周跑5次"
		api("saveChallengeRecord", "{data:[{userid:1,challengeid:2,kilometers:1,state:0},{userid:1,challengeid:2,kilometers:1,state:0}]}");
		start(2);
		runAndEnd(26, 400);
		// 400 s is 6 min 40 s, and 400 / 1.04 ≈ 385 s per km, that is 6 min 25 s. The pattern
		// therefore leaves the seconds of the pace open.
		assertTrue(spoken(), spoken().matches("结束跑步，本次跑步共计1.04公里，耗时6分钟40秒，配速6分\\d\\d秒，相当于0.5碗米饭，请继续加油！"));
		until(() -> run.findViewById(R.id.runEnd_tvCompelete) != null);
		assertEquals("完成\n一周跑5次", text(R.id.runEnd_tvCompelete));
		assertEquals("恭喜您获得 ‘运动水杯’，请在 [ 实物奖励 ] 中查看", dialogText());
		assertEquals(150, App.getInstance().getUser().getUd_exp());
		assertEquals(550, App.getInstance().getUser().getUd_credits());
		tap(R.id.runEnd_back);
		assertTrue(run.isFinishing());
		// The reload count is read before the result reaches the page, so the assertion checks
		// that RESULT_OK makes the page reload exactly once.
		int reloads = shadowOf(web()).getReloadInvocations();
		assertEquals(Activity.RESULT_OK, shadowOf(run).getResultCode());
		shadowOf(page).receiveResult(runIntent, Activity.RESULT_OK, shadowOf(run).getResultIntent());
		assertEquals(reloads + 1, shadowOf(web()).getReloadInvocations());
	}

	@Test
	public void failedSaveIsKeptRetriedAndSentByLaterChallengePage() throws Exception {
		start(4);
		// With the server set down, the 0.2 km run cannot be saved: it is kept in preferences and
		// the failure view appears.
		server.setDown(true);
		runAndEnd(5, 60);
		assertEquals("跑步公里数太短，确定保存数据？", dialogText());
		tapDialog(R.id.dialog_ok);
		until(() -> run.findViewById(R.id.incudle_run_failure) != null);
		assertEquals(1, kept().size());

		server.setDown(false);
		int records = server.rows("records").size();
		// A new challenge page for the same challenge, with the server back, sends the kept run.
		// The list empties, and the first new record holds 0.2 km.
		Robolectric.buildActivity(WebinfoActivity.class, new Intent(app, WebinfoActivity.class)
				.putExtra(ExtraKeys.CHALLENGE, page.challenge)).setup();
		until(() -> kept().isEmpty());
		assertEquals(0.2, server.rows("records").get(records).getDoubleValue("ce_kilometers"), 0.001);

		// Tapping the failure view saves again. records + 2 counts one row from the page's send
		// and one from this retry.
		tap(R.id.incudle_run_failure);
		until(() -> run.findViewById(R.id.runEnd_tvCompelete) != null);
		assertFalse(run.findViewById(R.id.incudle_run_failure).isShown());
		assertEquals("失败\n5公里挑战", text(R.id.runEnd_tvCompelete));
		assertEquals(records + 2, server.rows("records").size());
	}

	@Test
	public void resultSharesToEachPlatform() throws Exception {
		start(4);
		// A single 40 m run is short, so the confirm dialog appears, and OK saves it.
		runAndEnd(1, 10);
		tapDialog(R.id.dialog_ok);
		until(() -> run.findViewById(R.id.runEnd_tvCompelete) != null);
		int[] ids = {R.id.run_share_qq, R.id.run_share_wx, R.id.run_share_pyq, R.id.run_share_wb};
		SHARE_MEDIA[] media = {SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA};
		for (int i = 0; i < ids.length; i++) {
			// On the result screen the run_iBLock button brings up a dialog holding the share
			// buttons. Each share is checked against the last share recorded by the login service.
			tap(R.id.run_iBLock);
			tapDialog(ids[i]);
			assertEquals(media[i], ThirdpartyManager.getInstance().getLoginService().getLastShare().getPlatform());
		}
		// the taps do not re-arm the run's 30 s lock on the result screen
		pass(31000);
		assertEquals(View.GONE, shown(R.id.slider));
	}
}
