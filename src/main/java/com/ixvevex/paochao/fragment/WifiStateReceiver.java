/*
 * Sends two Wi-Fi broadcasts on to ServserStationFragment, writing its wifiConnected field and
 * calling its methods directly. It does anything only when registered for
 * SCAN_RESULTS_AVAILABLE_ACTION and WIFI_STATE_CHANGED_ACTION, since all other actions fall
 * through.
 */
package com.ixvevex.paochao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

/**
 * Wi-Fi events for the service station screen: new scan results try to join the station's
 * network; a Wi-Fi state change re-reads whether the station's network is connected and updates
 * the icon.
 */
class WifiStateReceiver extends BroadcastReceiver {

    final ServserStationFragment fragment;

    WifiStateReceiver(ServserStationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
            fragment.checkWifiConnection();
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // Counts as connected only when Wi-Fi is enabled and the helper reports the station's
            // SSID; either check failing makes it false.
            fragment.wifiConnected = fragment.wifiHelper.isWifiStateEnabled() && fragment.wifiHelper.isConnectedToSsid();
            fragment.updateWifiIcon();
        }
    }
}
