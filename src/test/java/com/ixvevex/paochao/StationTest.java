/*
 * Runs the service-station section for seed user 1 with Wi-Fi scan results set through the shadow
 * WifiManager. @Before opens the section, resets the static sign-in flag and waits until the
 * locker shows as holding a package. scan sets the nearby network and broadcasts that scan results
 * are ready. inRange only sets the results, for clicks that read them directly. Signing in, using
 * the locker and connecting to Wi-Fi all depend on the station network being in range, and actions
 * that need confirmation go through confirm.
 */
package com.ixvevex.paochao;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevex.paochao.constants.ExtraKeys;
import com.ixvevex.paochao.entity.Station;
import com.ixvevex.paochao.state.AppState;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service station section: details, sign-in by the station's Wi-Fi, locker, Wi-Fi icon, map. */
public class StationTest extends AppTestBase {
	/**
	 * The controller is kept so wifiIconTurnsWifiOnAndConnects can destroy the activity and check
	 * that its receiver is unregistered.
	 */
	ActivityController<MainActivity> controller;
	MainActivity main;
	View section;
	WifiManager wifi;

	@Before
	public void openStation() throws Exception {
		// AppState.stationSignedIn is static, so it is reset here to keep one test's sign-in from
		// carrying into the next.
		AppState.stationSignedIn = false;
		SectionsTest.signIn(1);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		pass(100);
		wifi = (WifiManager) main.getSystemService(Context.WIFI_SERVICE);
		section = SectionsTest.pick(main, R.id.menuL_servicestation);
		// Locker 12 starts with a package stored, so the locker text reads 12 once the station
		// details have loaded.
		until(() -> "12".equals(text(R.id.serverStation_tvPackage)));
	}

	String text(int id) {
		return ((TextView) section.findViewById(id)).getText().toString();
	}

	/**
	 * The section reads scan results in response to the scan-results broadcast, so results must be
	 * set before the broadcast is sent.
	 */
	void scan(String ssid) {
		inRange(ssid);
		main.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		pass(100);
	}

	void inRange(String ssid) {
		// Exactly one network is reported, with a fixed BSSID, WPA2 security and a strong signal,
		// so range depends only on its SSID.
		shadowOf(wifi).setScanResults(Collections.singletonList(ShadowScanResult.newInstance(ssid, "00:11:22:33:44:55", "[WPA2-PSK]", -50, 2412)));
	}

	/**
	 * Checks the latest alert's message, presses its positive button and returns the dialog.
	 */
	AlertDialog confirm(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		pass(100);
		return dialog;
	}

	@Test
	public void detailsAndAddressOpensMap() {
		assertEquals("北京市东城区东长安街1号", text(R.id.serverStation_tvAddress));
		assertEquals("营业时间:07:00-22:00", text(R.id.serverStation_tvTime));
		section.findViewById(R.id.serverStation_tvAddress).performClick();
		// Tapping the address starts the station map with the Station under the STATION key.
		assertEquals(1, ((Station) nextStarted(StationMapActivty.class).getSerializableExtra(ExtraKeys.STATION)).ss_id);
	}

	@Test
	public void signInOnlyOnceAndOnlyInRange() throws Exception {
		// A scan that finds some other network gives the out-of-range toast. A sign-in tap then
		// gives the cannot-sign-in toast and writes no signins row.
		scan("OtherNetwork");
		assertEquals("不在服务站Wifi范围内,请靠近服务站", ShadowToast.getTextOfLatestToast());
		section.findViewById(R.id.serverStation_tvSign).performClick();
		assertEquals("不在服务站内，无法签到", ShadowToast.getTextOfLatestToast());
		assertTrue(server.rows("signins").isEmpty());

		scan("PaoChao-Station1");
		section.findViewById(R.id.serverStation_tvSign).performClick();
		// Inside the station's Wi-Fi range the sign-in succeeds and the button changes to its
		// signed-in text.
		until(() -> "已签到".equals(text(R.id.serverStation_tvSign)));
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		// A second tap only shows the already-signed-in toast, so the signins table keeps exactly
		// one row.
		section.findViewById(R.id.serverStation_tvSign).performClick();
		assertEquals("已经签到过了", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.rows("signins").size());
	}

	@Test
	public void lockerTakesOutAndStoresInRange() throws Exception {
		section.findViewById(R.id.serverStation_tvPackage).performClick();
		// The locker refuses to work out of range, before any confirmation is asked.
		assertEquals("不在服务站内，无法存取包裹", ShadowToast.getTextOfLatestToast());

		scan("PaoChao-Station1");
		section.findViewById(R.id.serverStation_tvPackage).performClick();
		confirm("是否取出包裹");
		// Taking the package out clears the locker text and sets li_state to 0. Storing it again
		// shows 12 and sets li_state to 1.
		until(() -> "".equals(text(R.id.serverStation_tvPackage)));
		assertEquals(0, server.rows("lockers").get(0).getIntValue("li_state"));
		section.findViewById(R.id.serverStation_tvPackage).performClick();
		confirm("是否存放包裹");
		until(() -> "12".equals(text(R.id.serverStation_tvPackage)));
		assertEquals(1, server.rows("lockers").get(0).getIntValue("li_state"));
	}

	@Test
	public void wifiIconTurnsWifiOnAndConnects() throws Exception {
		ImageView icon = (ImageView) section.findViewById(R.id.serverStation_ivWifi);
		wifi.setWifiEnabled(false);
		icon.performClick();
		// With Wi-Fi off, tapping the icon first asks to switch Wi-Fi on.
		confirm("是否打开WIFI");
		assertTrue(wifi.isWifiEnabled());

		// inRange is used here instead of scan because the icon tap reads the scan results itself.
		inRange("PaoChao-Station1");
		// A saved network whose name only contains the station's is not the one used.
		WifiConfiguration saved = new WifiConfiguration();
		saved.SSID = "\"PaoChao-Station10\"";
		wifi.addNetwork(saved);
		icon.performClick();
		assertEquals(R.drawable.service_station_wifi_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// The network enabled must be the one whose quoted SSID matches the station's exactly.
		// Otherwise the saved network ending in 10, whose name contains the station's, could be
		// picked.
		assertEquals("\"PaoChao-Station1\"", shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first).SSID);
		// A second tap while connected turns Wi-Fi off and restores the plain icon.
		icon.performClick();
		assertFalse(wifi.isWifiEnabled());
		assertEquals(R.drawable.service_station_wifi, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// The section's Wi-Fi receiver ends with its screen.
		assertEquals(1, wifiReceivers());
		controller.pause().stop().destroy();
		assertEquals(0, wifiReceivers());
	}

	/**
	 * Counts the receivers registered on the application that listen for the scan-results action.
	 */
	static long wifiReceivers() {
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(r -> r.intentFilter.hasAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)).count();
	}
}
