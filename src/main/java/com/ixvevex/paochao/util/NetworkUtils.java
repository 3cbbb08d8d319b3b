/*
 * Connectivity helpers built on ConnectivityManager, TelephonyManager and WifiManager: a general
 * connected check, a Wi-Fi on/off switch and a check for active Wi-Fi.
 */
package com.ixvevex.paochao.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class NetworkUtils {
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		boolean isNetConnected = connectionManager.getActiveNetworkInfo() != null && connectionManager.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED;
		// Returns true when the active network reports CONNECTED. It also returns true, on its
		// own, whenever the telephony network type is UMTS, even if there is no active network.
		return isNetConnected || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS;
	}

	public static void setWifiEnabled(Context context, boolean enabled) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		if (enabled) {
			wifiManager.setWifiEnabled(true);
		} else {
			wifiManager.setWifiEnabled(false);
		}
	}

	public static boolean isWifiConnected(Context context) {

		ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();

		// Only the active network's type is tested, not its state. A null active network gives
		// false.
		boolean isWifiConnected = (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI);

		return isWifiConnected;
	}
}
