/*
 * Runs WebinfoActivity pages and the exchange screens for a user built in @Before, with 500
 * credits and no backend sign-in. page starts WebinfoActivity with one extra, and the kind of
 * extra decides which URL the page loads and what title it shows. follow passes a link to the
 * page's WebViewClient: true means the app handled the link itself, by starting a page, calling
 * the backend or loading it in place, and false leaves it to the WebView. Pending runs in
 * preferences are sent only when a challenge page opens.
 */
package com.ixvevex.paochao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.constants.ExtraKeys;
import com.ixvevex.paochao.constants.PrefKeys;
import com.ixvevex.paochao.entity.ActivityEntity;
import com.ixvevex.paochao.entity.AwardEntity;
import com.ixvevex.paochao.entity.GoodsEntity;
import com.ixvevex.paochao.entity.Task.Challenge;
import com.ixvevex.paochao.entity.User;
import com.ixvevex.paochao.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages in WebinfoActivity: the URLs it opens and the links it follows. */
public class WebTest extends AppTestBase {
	/**
	 * Base of the web pages. Pages from other hosts are rebuilt onto this base, and the tests
	 * expect this base in both upper- and lower-case Home paths.
	 */
	static final String HTML = "http://config.example:13679";

	@Before
	public void signIn() {
		User user = new User();
		user.setUd_userid(1);
		// The 500 credits are what the exchanges check against: a 200-credit exchange leaves 300,
		// and 600 is refused.
		user.setUd_credits(500);
		user.setUsername("13800000001");
		user.setPassword("123456");
		App.getInstance().setUser(user);
	}

	static WebinfoActivity page(String key, java.io.Serializable value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebinfoActivity.class).putExtra(key, value);
		// setup() runs create, start and resume, so by the time it returns the page has already
		// loaded its URL.
		return Robolectric.buildActivity(WebinfoActivity.class, intent).setup().get();
	}

	static WebView web(WebinfoActivity a) {
		return (WebView) a.findViewById(R.id.wv_web);
	}

	static String title(WebinfoActivity a) {
		return ((TextView) a.findViewById(R.id.title)).getText().toString();
	}

	/** The page follows a link: the WebView hands its URL to the app's client. */
	static boolean follow(WebinfoActivity a, String url) {
		return shadowOf(web(a)).getWebViewClient().shouldOverrideUrlLoading(web(a), url);
	}

	@Test
	public void challengeActivityAndAwardPagesOpenTitledAndRecoverFromErrors() throws Exception {
		JSONObject run = new JSONObject();
		run.put("userid", 1);
		run.put("challengeid", 4);
		run.put("kilometers", 5.2);
		run.put("duration", 30.5);
		run.put("state", 0);
		// One unsent run for challenge 4 is kept in preferences under RUN_DATA, in the same shape
		// the backend stores in records.
		PrefUtils.putObject(RuntimeEnvironment.getApplication(), PrefKeys.RUN_DATA, Collections.singletonList(run));
		final Challenge challenge = new Challenge();
		challenge.setCi_id(4);
		challenge.setCi_name("5公里挑战");
		// Unreachable backend: the runs stay kept.
		server.setDown(true);
		final WebinfoActivity a = page(ExtraKeys.CHALLENGE, challenge);
		// A challenge page's URL is built from the base, the user id and ci_id; its title is the
		// challenge name.
		assertEquals(HTML + "/Home/one?userid=1&challengeid=4", shadowOf(web(a)).getLastLoadedUrl());
		assertEquals("5公里挑战", title(a));
		until(() -> "网络异常，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		// Sending fails while the backend is down, so the network-error toast appears and the kept
		// run is not dropped.
		assertEquals(1, PrefUtils.getList(a, PrefKeys.RUN_DATA, JSONObject.class).size());
		server.setDown(false);

		// Only a challenge page sends them.
		ActivityEntity act = new ActivityEntity();
		act.ay_id = 1;
		act.ay_name = "城市夜跑节";
		act.ay_url = "https://www.runapp.example:666/Home/ActivityDetails";
		WebinfoActivity b = page(ExtraKeys.ACTIVITY, act);
		// An activity URL on another host is rebuilt on the base with the user id and ay_id added.
		// A URL already on the base, set next, is loaded as it is.
		assertEquals(HTML + "/Home/ActivityDetails?userid=1&ay_id=1", shadowOf(web(b)).getLastLoadedUrl());
		assertEquals("城市夜跑节", title(b));
		act.ay_url = "http://config.example:13679/home/Information?ay_id=2";
		assertEquals(act.ay_url, shadowOf(web(page(ExtraKeys.ACTIVITY, act))).getLastLoadedUrl());
		int before = server.rows("records").size();
		// Opening a challenge page again with the backend up sends the kept run. The preference
		// list empties and records gains one row.
		page(ExtraKeys.CHALLENGE, challenge);
		until(() -> PrefUtils.getList(a, PrefKeys.RUN_DATA, JSONObject.class).isEmpty());
		assertEquals(before + 1, server.rows("records").size());

		AwardEntity award = new AwardEntity();
		award.mr_id = 1;
		WebinfoActivity c = page(ExtraKeys.AWARD, award);
		// An award page is addressed by mr_id, not by mi_id.
		String url = HTML + "/Home/PhysicalDetails?mrid=1";
		assertEquals(url, shadowOf(web(c)).getLastLoadedUrl());
		// Untitled pages take the page's title; a long one (here the URL) gives the fixed heading.
		shadowOf(web(c)).getWebViewClient().onPageFinished(web(c), url);
		assertEquals("页面详情", title(c));
		assertEquals(View.VISIBLE, web(c).getVisibility());

		View error = c.findViewById(R.id.ly_web_error);
		assertEquals(View.GONE, error.getVisibility());
		shadowOf(web(c)).getWebViewClient().onReceivedError(web(c), WebViewClient.ERROR_HOST_LOOKUP, "net error", url);
		assertEquals(View.VISIBLE, error.getVisibility());
		// Reloads are counted from this point, so the retry adds exactly one.
		int reloads = shadowOf(web(c)).getReloadInvocations();
		c.findViewById(R.id.btn_error_click).performClick();
		assertEquals(View.GONE, error.getVisibility());
		assertEquals(reloads + 1, shadowOf(web(c)).getReloadInvocations());

		// A page's alert shows as a toast and releases the page's script.
		final boolean[] released = {false};
		// JsResult's constructor takes the hidden nested ResultReceiver interface, so both are
		// reached through reflection. A dynamic proxy stands for the receiver and records any call
		// made to it.
		Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
		JsResult result = (JsResult) JsResult.class.getConstructor(receiver).newInstance(Proxy.newProxyInstance(
				receiver.getClassLoader(), new Class<?>[]{receiver}, (proxy, m, args) -> released[0] = true));
		// onJsAlert returns true to say the app handled the alert. The toast shows the alert
		// message, and the proxy call shows the result was completed, which lets the page's script
		// continue.
		assertTrue(shadowOf(web(c)).getWebChromeClient().onJsAlert(web(c), url, "已报名", result));
		assertEquals("已报名", ShadowToast.getTextOfLatestToast());
		assertTrue(released[0]);
	}

	@Test
	public void pageLinksExchangeGoodsAndOpenPagesAndStationMap() throws Exception {
		String shop = HTML + "/home/ShoppingMall?gi_id=1&userid=1";
		WebinfoActivity a = page(ExtraKeys.WEB_URL, shop);
		// An exchange link is sent to the backend, not loaded. The test waits for the kept user's
		// credits to drop from 500 to 300.
		assertTrue(follow(a, HTML + "/home/exchangeCommodityNow?1,2,1"));
		until(() -> App.getInstance().getUser().getUd_credits() == 300);
		assertEquals("物品兑换成功！", ShadowToast.getTextOfLatestToast());
		// The user kept after the credit update still carries the username.
		assertEquals("13800000001", App.getInstance().getUser().getUsername());
		// The page's result is set to RESULT_OK, the value that makes a parent page reload, as the
		// points-shop test shows.
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		WebinfoActivity done = open(WebinfoActivity.class);
		// The success page that opens is given the goods image, the number exchanged and the
		// record id in its URL.
		assertTrue(shadowOf(web(done)).getLastLoadedUrl().startsWith(HTML + "/home/ExchangeSuccess_Service?image="
				+ "https://api.service.example:801/images/goods1.png&number=2&sid=1&qrurl="));

		// Each row pairs a link with the WEB_URL the page it opens must carry. The privacy action
		// goes to the bundled asset, and Home paths come out with a lower-case home.
		String[][] links = {
				{"http://pc_web_action.com/?privacyPolicy", "file:///android_asset/html/privacyPolicy.html"},
				{HTML + "/Home/Information?ay_id=2", HTML + "/home/Information?ay_id=2"},
				{HTML + "/Home/RegistrationResul?ay_id=1&userid=1", HTML + "/home/RegistrationResul?ay_id=1&userid=1"},
				{HTML + "/home/ExchangeSuccess_Service?sid=2&isget=1", HTML + "/home/ExchangeSuccess_Service?sid=2&isget=1"}};
		for (String[] link : links) {
			assertTrue(follow(a, link[0]));
			assertEquals(link[1], nextStarted(WebinfoActivity.class).getStringExtra(ExtraKeys.WEB_URL));
		}
		assertTrue(follow(a, "http://pc_web_action.com/?locateStation"));
		// The locate-station action opens the map with no station, unlike the station section's
		// address tap.
		assertFalse(nextStarted(StationMapActivty.class).hasExtra(ExtraKeys.STATION));

		// A refused exchange shows the backend's reason and opens nothing.
		assertTrue(follow(a, HTML + "/home/exchangeCommodityNow?1,5,1"));
		until(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aboutLevelAndPrivacyPagesOpenFromAssets() throws Exception {
		for (String name : new String[]{"about", "levelDescription", "privacyPolicy"}) {
			// Bundled pages are loaded straight from the APK's html asset folder.
			String url = "file:///android_asset/html/" + name + ".html";
			WebinfoActivity a = page(ExtraKeys.WEB_URL, url);
			assertEquals(url, shadowOf(web(a)).getLastLoadedUrl());
			Scanner in = new Scanner(a.getAssets().open("html/" + name + ".html"), "UTF-8").useDelimiter("\\A");
			// The asset file is read to check it exists and is a page with a title, which the
			// title rule depends on.
			assertTrue(in.next().contains("<title>"));
			// Bundled pages load without the loading dialog.
			shadowOf(web(a)).getWebViewClient().onPageStarted(web(a), url, null);
			// Bundled pages load without a loading dialog, so starting one leaves loadingDialog
			// closed.
			assertFalse(a.loadingDialog.isShowing());
			// Once loaded, the about page is handed the app's version.
			shadowOf(web(a)).getWebViewClient().onPageFinished(web(a), url);
			// Only the about page calls getversion with the app's version once loaded. The other
			// pages keep their own URL as the last one loaded.
			assertEquals(name.equals("about") ? "javascript:getversion('1.0')" : url, shadowOf(web(a)).getLastLoadedUrl());
		}
	}

	@Test
	public void linkRulesLoadOwnUrlInPlaceAndUnknownLinksInTheSameView() {
		String info = HTML + "/home/Information?ay_id=2";
		WebinfoActivity a = page(ExtraKeys.WEB_URL, info);
		// The page's own URL comes before the Information rule: the WebView loads it itself.
		assertFalse(follow(a, info));
		String other = HTML + "/home/ActivityDetails?userid=1&ay_id=1";
		// A link no rule matches is loaded in the same WebView, and follow returns true.
		assertTrue(follow(a, other));
		assertEquals(other, shadowOf(web(a)).getLastLoadedUrl());
		// Data-loaded and service-exchange links are swallowed.
		assertTrue(follow(a, "http://pc_web_action.com/?dataLoaded"));
		assertTrue(follow(a, HTML + "/home/exchangeServiceNow?3,1,1"));
		// The data-loaded action and service-exchange links return true but load nothing and start
		// nothing, so the last URL stays the same.
		assertEquals(other, shadowOf(web(a)).getLastLoadedUrl());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void exchangeRecordDetailAndSuccessScreens() throws Exception {
		ExchangeRecordActivity records = Robolectric.buildActivity(ExchangeRecordActivity.class).setup().get();
		ListView list = (ListView) records.findViewById(R.id.listview);
		// The exchange-record list holds ten entries. Row 1 is a goods item that has already been
		// collected.
		assertEquals(10, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("苹果6s", ((TextView) row.findViewById(R.id.itemExchangeRecord_name)).getText().toString());
		assertEquals("兑换数量:1", ((TextView) row.findViewById(R.id.itemExchangeRecord_count)).getText().toString());
		list.performItemClick(row, 1, 0);
		// A collected record opens the success screen with its button hidden and the collected
		// text in place of an expiry date.
		ExchangeSucceedActivity collected = open(ExchangeSucceedActivity.class);
		assertEquals(View.GONE, collected.findViewById(R.id.exchangeSucceed_btn).getVisibility());
		assertEquals("已领取", ((TextView) collected.findViewById(R.id.exchangeSucceed_outDate)).getText().toString());

		GoodsEntity goods = new GoodsEntity();
		goods.gi_id = 1;
		goods.gi_name = "运动毛巾";
		goods.gi_credits = 100;
		goods.gi_description = "<p>吸汗速干运动毛巾</p>";
		// ExchangeDetailActivity reads the goods from the entity extra and shows its name, its
		// cost and the user's 500 credits.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeDetailActivity.class).putExtra("entity", goods);
		ExchangeDetailActivity detail = Robolectric.buildActivity(ExchangeDetailActivity.class, intent).setup().get();
		assertEquals("运动毛巾", ((TextView) detail.findViewById(R.id.exchangeDetail_tvName)).getText().toString());
		assertEquals("所需积分 100", ((TextView) detail.findViewById(R.id.exchangeDetail_tvNeedScore)).getText().toString());
		assertEquals("当前积分 500", ((TextView) detail.findViewById(R.id.exchangeDetail_tvHaveScore)).getText().toString());
		TextView count = (TextView) detail.findViewById(R.id.exchangeDetail_TvCount);
		// The count never goes below 1, so tapping minus first leaves it at 1. Then 1 → 2 → 3 → 2.
		int[] taps = {R.id.exchangeDetail_TvMinus, R.id.exchangeDetail_TvAdd, R.id.exchangeDetail_TvAdd, R.id.exchangeDetail_TvMinus};
		String[] counts = {"1", "2", "3", "2"};
		for (int i = 0; i < taps.length; i++) {
			detail.findViewById(taps[i]).performClick();
			assertEquals(counts[i], count.getText().toString());
		}
		// Six cost more than the 500 credits: the server refuses and no success page opens.
		for (int i = 0; i < 4; i++) {
			detail.findViewById(R.id.exchangeDetail_TvAdd).performClick();
		}
		detail.findViewById(R.id.exchangeDetail_btn).performClick();
		until(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Four minus taps bring the count back to 2, which costs 200 credits.
		for (int i = 0; i < 4; i++) {
			detail.findViewById(R.id.exchangeDetail_TvMinus).performClick();
		}
		int before = server.rows("goodsrecords").size();
		detail.findViewById(R.id.exchangeDetail_btn).performClick();
		until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals(before + 1, server.rows("goodsrecords").size());
		// The new goodsrecords row is appended at index before, and its ger_number is the count of
		// 2.
		assertEquals(2, server.rows("goodsrecords").get(before).getIntValue("ger_number"));
		ExchangeSucceedActivity succeeded = open(ExchangeSucceedActivity.class);
		assertEquals("兑换成功", ((TextView) succeeded.findViewById(R.id.title)).getText().toString());
		assertEquals(View.GONE, succeeded.findViewById(R.id.exchangeSucceed_outDate).getVisibility());
		// The success screen's button only closes the screen.
		succeeded.findViewById(R.id.exchangeSucceed_btn).performClick();
		assertTrue(succeeded.isFinishing());
	}
}
