/*
 * Drives each main-screen section against the backend as a signed-in seed user, then checks what
 * it shows and which screen or share it starts. signIn stores a User built from the LoginOn reply,
 * and must run before main() builds MainActivity, so that activity loads with that user. pick
 * clicks a left-menu item and returns the view that section added to the content frame. The later
 * tests in this file, and StationTest, call signIn, main and pick to reach a section before
 * asserting.
 */
package com.ixvevex.paochao;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocalWeatherLive;
import com.amap.api.location.LocationManagerProxy;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.constants.ExtraKeys;
import com.ixvevex.paochao.entity.ActivityEntity;
import com.ixvevex.paochao.entity.AwardEntity;
import com.ixvevex.paochao.entity.Task.Challenge;
import com.ixvevex.paochao.entity.User;
import com.ixvevex.paochao.manager.ThirdpartyManager;
import com.ixvevex.paochao.service.LocationService;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's sections, run as a signed-in user picks them from the left menu. */
public class SectionsTest extends AppTestBase {

	/** Signs in as seed user n (1 or 2): the app keeps the user the stand-in answers to LoginOn. */
	static void signIn(int n) throws Exception {
		// Seed user 1 signs in as phone 13800000001 with the first password; user 2 gets the
		// number ending in 2 and the other password.
		String phone = "1380000000" + n, password = n == 1 ? "123456" : "654321";
		// The credentials go as a URL-encoded JSON object in the json query parameter, the form
		// the rest of the suite uses for backend calls.
		String json = URLEncoder.encode("{\"username\":\"" + phone + "\",\"password\":\"" + password + "\"}", "UTF-8");
		try (InputStream in = new URL("https://api.example:666/WebService.asmx/LoginOn?json=" + json).openStream()) {
			// Scanner with the start-of-input delimiter \A returns the whole reply as one token.
			// The reply's data field is then parsed a second time into a User.
			User user = JSON.parseObject(JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getString("data"), User.class);
			// The username and password are set from the values sent, not from the reply, so the
			// kept user always carries the credentials used for this sign-in.
			user.setUsername(phone);
			user.setPassword(password);
			App.getInstance().setUser(user);
		}
	}

	/**
	 * Builds and sets up MainActivity for the user already kept in App, then calls pass(100)
	 * before handing it back.
	 */
	static MainActivity main() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		pass(100);
		return main;
	}

	/** Picks a left menu item the first time and answers its section's view once the replies are in. */
	static View pick(MainActivity main, int item) throws Exception {
		main.findViewById(item).performClick();
		ViewGroup content = (ViewGroup) main.findViewById(R.id.content_frame);
		// Three conditions must hold before returning: the clicked section's view has been added
		// beside the frame's first child, a dialog was shown, and that dialog has since closed.
		// Reading the section before then would see it half loaded.
		until(() -> content.getChildCount() > 1 && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		pass(100);
		// The section just added is the frame's last child. This is why pick answers correctly
		// only the first time an item is picked.
		return content.getChildAt(content.getChildCount() - 1);
	}

	/**
	 * Reads the text of a TextView found by id under root. It throws ClassCastException if the id
	 * belongs to another kind of view.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void runningChallengesOpenAndAbandon() throws Exception {
		signIn(1);
		MainActivity main = main();
		AbsListView grid = (AbsListView) main.findViewById(R.id.gv);
		// Seed user 1 has exactly one running challenge, so the grid waits for a count of 1 before
		// its tile is read.
		until(() -> grid.getCount() == 1);
		pass(100);
		View tile = grid.getChildAt(0);
		assertEquals("40%\n一周跑5次", text(tile, R.id.itemTask_tvSchedule));
		// The tile's image loads after the text, so the test waits until the ImageView has a
		// drawable.
		until(() -> ((ImageView) tile.findViewById(R.id.item_runIv)).getDrawable() != null);

		grid.performItemClick(tile, 0, 0);
		// Tapping the tile starts WebinfoActivity with the tile's Challenge as an extra; that
		// challenge has ci_id 2.
		assertEquals(2, ((Challenge) nextStarted(WebinfoActivity.class).getSerializableExtra(ExtraKeys.CHALLENGE)).getCi_id());

		// A long click puts the tile into delete mode and asks for confirmation. After the redraw
		// the tile is read again from the grid, because the old reference may be stale.
		tile.performLongClick();
		pass(100);
		View marked = grid.getChildAt(0);
		assertEquals(View.GONE, marked.findViewById(R.id.itemTask_tvSchedule).getVisibility());
		// In delete mode the progress text is hidden and the delete overlay gets this fixed color.
		assertEquals(0xFFFED130, ((ColorDrawable) marked.findViewById(R.id.item_runDelIv).getBackground()).getColor());
		// Confirming the alert removes the challenge on the backend. The grid then empties and the
		// userchallenges table has no rows left.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> grid.getCount() == 0);
		assertTrue(server.rows("userchallenges").isEmpty());
	}

	@Test
	public void runningChallengesFailureRetriesAndNoneLeadsToAllChallenges() throws Exception {
		signIn(1);
		// With the backend down, the running-challenges request fails and the section shows its
		// empty view with a retry button.
		server.setDown(true);
		MainActivity main = main();
		until(() -> main.findViewById(R.id.btn_empty_click) != null);
		assertEquals("网络异常，请检查网络", text(main.getWindow().getDecorView(), R.id.tv_empty_title));
		server.setDown(false);
		// The backend is back up before the retry is clicked, so the reload fills the grid and
		// makes it visible again.
		main.findViewById(R.id.btn_empty_click).performClick();
		AbsListView grid = (AbsListView) main.findViewById(R.id.gv);
		until(() -> grid.getCount() == 1 && grid.getVisibility() == View.VISIBLE);

		// Seed user 2 has no running challenges. Its empty view uses a different title, and its
		// button switches the screen to the all-challenges section, whose title is checked next.
		signIn(2);
		MainActivity clerk = main();
		until(() -> clerk.findViewById(R.id.btn_empty_click) != null);
		assertEquals("赶快来接任务，领取丰富的奖励！", text(clerk.getWindow().getDecorView(), R.id.tv_empty_title));
		clerk.findViewById(R.id.btn_empty_click).performClick();
		assertEquals("任务", text(clerk.getWindow().getDecorView(), R.id.title));
	}

	@Test
	public void weatherBoxShowsLiveReportOrFailure() throws Exception {
		signIn(1);
		// The controller is kept so the activity can be destroyed later in the test.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		pass(100);
		MainActivity main = controller.get();
		// Sets the live weather report that the location proxy will deliver the next time
		// LocationService asks for one.
		LocationManagerProxy.setWeatherLive(new AMapLocalWeatherLive("北京", "北京市", "小雪", "-2", "北", "3", "40", "2016-03-01 08:00"));
		// MainActivity started LocationService during setup. That start intent is taken here and
		// used to build and run the service.
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);
		pass(100);
		TextView box = (TextView) main.findViewById(R.id.run_tvWeather);
		// The box shows the temperature with a degree sign, then a newline, then the report's city
		// field. For a temperature of -2 and this city, the text is -2° followed by the city.
		assertEquals("-2°\n北京市", box.getText().toString());
		// A snow report sets the matching icon as the right-hand compound drawable, index 2 of
		// left, top, right, bottom, and gives the run area a snow background.
		assertEquals(R.drawable.weather_ic_littlesnow, shadowOf(box.getCompoundDrawables()[2]).getCreatedFromResId());
		assertEquals(R.drawable.run_weather_snow, shadowOf(main.findViewById(R.id.run_fl).getBackground()).getCreatedFromResId());

		// With no report set, the next start of the service makes the box show the weather-failure
		// text.
		LocationManagerProxy.setWeatherLive(null);
		service.startCommand(0, 2);
		pass(100);
		assertEquals("获取天气预报失败！", box.getText().toString());

		// A closed main screen takes no more reports.
		controller.pause().stop().destroy();
		// After the activity is destroyed, a clear-sky report is delivered, but the box still
		// shows the failure text. This shows the destroyed screen no longer listens for reports.
		LocationManagerProxy.setWeatherLive(new AMapLocalWeatherLive("北京", "北京市", "晴", "5", "北", "3", "40", "2016-03-01 09:00"));
		service.startCommand(0, 3);
		pass(100);
		assertEquals("获取天气预报失败！", box.getText().toString());
		service.destroy();
	}

	@Test
	public void allChallengesFilterByLevelAndOpen() throws Exception {
		signIn(1);
		View section = pick(main(), R.id.menuL_task);
		AbsListView grid = (AbsListView) section.findViewById(R.id.gv);
		// Seed user 1 sees four challenges in all. The first tile shows how many are left.
		assertEquals(4, grid.getCount());
		assertEquals("剩余88份", text(grid.getChildAt(0), R.id.itemTask_tvCount));

		section.findViewById(R.id.allTask_title).performClick();
		// The level title opens a popup window. Choosing its second entry filters the grid to
		// mid-level challenges and relabels the title.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.allTask_2).performClick();
		pass(100);
		assertEquals("中级任务", text(section, R.id.allTask_title));
		assertEquals(2, grid.getCount());
		// The second tile of the filtered grid is challenge ci_id 4, and tapping it opens it in
		// WebinfoActivity.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals(4, ((Challenge) nextStarted(WebinfoActivity.class).getSerializableExtra(ExtraKeys.CHALLENGE)).getCi_id());
	}

	@Test
	public void activitiesListAndOpen() throws Exception {
		signIn(1);
		AbsListView list = (AbsListView) pick(main(), R.id.menuL_action).findViewById(R.id.listview);
		assertEquals(2, list.getCount());
		View row = list.getChildAt(0);
		assertEquals("城市夜跑节", text(row, R.id.itemActivity_name));
		// The date row joins the start and end dates with a tilde.
		assertEquals("2016-04-01 ~ 2099-04-30", text(row, R.id.itemActivity_date));
		until(() -> ((ImageView) row.findViewById(R.id.itemActivity_iv)).getDrawable() != null);
		list.performItemClick(row, 0, 0);
		// The row's ActivityEntity goes to WebinfoActivity under the ACTIVITY key.
		assertEquals(1, ((ActivityEntity) nextStarted(WebinfoActivity.class).getSerializableExtra(ExtraKeys.ACTIVITY)).ay_id);
	}

	@Test
	public void recordsTotalsDetailAndShare() throws Exception {
		signIn(1);
		MainActivity main = main();
		View section = pick(main, R.id.menuL_taskrecord);
		// The totals cover seed user 1's two records: challenge count and completed count, total
		// distance in kilometres, and total time in hours.
		assertEquals("任务2个 完成2个", text(section, R.id.taskRecord_tvCount));
		assertEquals("2.5公里\n总路程", text(section, R.id.taskRecord_tvTotal));
		assertEquals("0.26小时\n总计时", text(section, R.id.taskRecord_tvTime));

		AbsListView list = (AbsListView) section.findViewById(R.id.listview);
		list.performItemClick(list.getChildAt(0), 0, 0);
		RecordDetailActivity detail = open(RecordDetailActivity.class);
		View root = detail.getWindow().getDecorView();
		// For the first record, the pace is time divided by distance: 480 s / 1.3 km ≈ 369 s,
		// shown as 06′09″.
		assertEquals("1.3", text(root, R.id.run_tvTotalDistance));
		assertEquals("08:00", text(root, R.id.run_tvTotalTime));
		assertEquals("06′09″", text(root, R.id.run_tvSpeed));
		assertEquals("相当于0.5碗米饭", text(root, R.id.runEnd_tvRice));
		assertEquals("成功\n一周跑5次", text(root, R.id.runEnd_tvCompelete));
		assertEquals("增加经验:10", text(root, R.id.runEnd_tvExp));
		assertEquals("增加积分:0", text(root, R.id.runEnd_tvScore));
		int[] buttons = {R.id.run_share_qq, R.id.run_share_wx, R.id.run_share_pyq, R.id.run_share_wb};
		SHARE_MEDIA[] media = {SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA};
		// Each pass opens the share dialog again, because tapping a platform button closes it. The
		// four buttons map in order to the four SHARE_MEDIA values.
		for (int i = 0; i < buttons.length; i++) {
			detail.findViewById(R.id.recordDetail_ivShare).performClick();
			ShadowDialog.getLatestDialog().findViewById(buttons[i]).performClick();
			// The last share recorded by the login service shows which platform the button used.
			assertEquals(media[i], ThirdpartyManager.getInstance().getLoginService().getLastShare().getPlatform());
		}
	}

	@Test
	public void recordsShowNoneUntilARunIsSaved() throws Exception {
		signIn(2);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		pass(100);
		View section = pick(controller.get(), R.id.menuL_taskrecord);
		assertEquals(View.VISIBLE, section.findViewById(R.id.taskRecord_tvNoData).getVisibility());
		// This is the same run-record shape the app sends, for user 2 with state 0.
		String run = "{\"data\":[{\"userid\":2,\"kilometers\":1.5,\"duration\":9,\"state\":0}]}";
		// Saving a run straight through the backend stands in for finishing a run outside the main
		// screen.
		new URL("https://api.example:666/WebService.asmx/saveChallengeRecord?json=" + URLEncoder.encode(run, "UTF-8")).openStream().close();
		// Back on the main screen after the run: the section reloads.
		controller.pause().resume();
		until(() -> section.findViewById(R.id.listview).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, section.findViewById(R.id.taskRecord_tvNoData).getVisibility());
	}

	@Test
	public void awardsListOpenAndNoneLeadsToAllChallenges() throws Exception {
		signIn(1);
		AbsListView list = (AbsListView) pick(main(), R.id.menuL_reward).findViewById(R.id.listview);
		View row = list.getChildAt(0);
		TextView name = (TextView) row.findViewById(R.id.itemAward_name);
		assertEquals("运动水杯", name.getText().toString());
		// The award's name carries a not-used-yet icon as its right-hand compound drawable.
		assertEquals(R.drawable.award_used_no, shadowOf(name.getCompoundDrawables()[2]).getCreatedFromResId());
		assertEquals("使用时间:2016-01-01 00:00:00", text(row, R.id.itemAward_time));
		assertEquals("使用地点:一号驿站服务台", text(row, R.id.itemAward_address));
		list.performItemClick(row, 0, 0);
		// Tapping the award row starts WebinfoActivity with the row's AwardEntity under the AWARD
		// key.
		assertEquals(1, ((AwardEntity) nextStarted(WebinfoActivity.class).getSerializableExtra(ExtraKeys.AWARD)).mi_id);

		signIn(2);
		MainActivity clerk = main();
		// Seed user 2 has no awards, so the section shows its own empty button, which leads to the
		// all-challenges section.
		pick(clerk, R.id.menuL_reward).findViewById(R.id.btn_emptyr_click).performClick();
		assertEquals("任务", text(clerk.getWindow().getDecorView(), R.id.title));
	}

	@Test
	public void pointsShopLoadsRetriesAndOpensLinks() throws Exception {
		signIn(1);
		MainActivity main = main();
		main.findViewById(R.id.menuL_integralmall).performClick();
		pass(100);
		WebView web = (WebView) main.findViewById(R.id.wv_web);
		ShadowWebView shadow = shadowOf(web);
		String shop = "http://config.example:13679/home/IntegralMall?pageindex=1&pagesize=10&userid=1";
		// The shop URL is built from fixed paging values and the signed-in user's id, here 1.
		assertEquals(shop, shadow.getLastLoadedUrl());
		WebViewClient client = shadow.getWebViewClient();
		// The WebViewClient callbacks are called by hand, because the WebView shadow does not run
		// a page.
		client.onPageStarted(web, shop, null);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// An error followed by page-finished closes the loading dialog and shows the error layout.
		// The error callback comes first, so the finished callback sees the failure.
		client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", shop);
		client.onPageFinished(web, shop);
		assertFalse(loading.isShowing());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ly_web_error).getVisibility());
		// Retry hides the error layout and reloads once, so the count is 1 after the first
		// failure.
		main.findViewById(R.id.btn_error_click).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.ly_web_error).getVisibility());
		assertEquals(1, shadow.getReloadInvocations());

		String[] links = {"ShoppingMall?gi_id=1", "ServiceDetails?gi_id=3", "ExchangeList?userid=1"};
		for (String link : links) {
			// Shop, service-detail and exchange-list links are taken from the WebView and opened
			// for a result in a new page that carries the same URL.
			assertTrue(client.shouldOverrideUrlLoading(web, "http://config.example:13679/home/" + link));
			Intent page = shadowOf(main).getNextStartedActivityForResult().intent;
			assertEquals("http://config.example:13679/home/" + link, page.getStringExtra(ExtraKeys.WEB_URL));
			// Each RESULT_OK returned from a linked page reloads the shop. One retry plus three
			// results makes four reloads.
			shadowOf(main).receiveResult(page, Activity.RESULT_OK, null);
		}
		assertEquals(4, shadow.getReloadInvocations());
		// The shop's own URL is left for the WebView to load.
		assertFalse(client.shouldOverrideUrlLoading(web, shop));
	}
}
