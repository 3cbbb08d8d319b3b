/*
 * Wraps WifiManager around a single target network named by the public ssid field. It can switch
 * the radio on or off, tell whether the device is connected to that network or can see it in scan
 * results, and disconnect. getOrCreateConfig returns a saved configuration matching a given name,
 * or builds a new one for an open, WEP or WPA network chosen by a type code. addAndEnableNetwork
 * then registers that configuration and asks the system to connect. SSIDs are compared in their
 * double-quoted form wherever they come from WifiConfiguration or WifiInfo, and in plain form for
 * scan results.
 */
package com.ixvevex.paochao.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Iterator;
import java.util.List;

public class WifiHelper {
    public String ssid = "devicewifi2";
    public String password = "YOUR_WIFI_PASSWORD";

    private WifiManager wifiManager;

    private WifiInfo wifiInfo;// 已经建立好网络连接信息
    private List<ScanResult> scanResults;// 扫描出的网络连接列表
    private List<WifiConfiguration> configuredNetworks;// 网络连接列表

    WifiManager.WifiLock wifiLock;

    public WifiHelper(Context context) {
        // Every later call goes through this one WifiManager taken from the given context.
        this.wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    public void enableWifi() {
        // The state check makes repeated calls do nothing when the radio is already on.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    public void disableWifi() {
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    /**
     * True only when the current connection's SSID equals the target name wrapped in double
     * quotes, the form WifiInfo reports for a readable SSID; for example "devicewifi2" in quotes
     * matches and the bare name does not.
     */
    public boolean isConnectedToSsid() {
        boolean rs = false;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            String SSID = "\"".concat(ssid).concat("\"");
            if (wifiInfo.getSSID() != null && SSID.equals(wifiInfo.getSSID()))
                rs = true;
        }
        return rs;
    }

    public boolean isWifiStateEnabled() {
        return wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
    }

    /**
     * Scan result SSIDs are unquoted, so the name is compared as is; this reads the last scan
     * results and does not start a new scan.
     */
    public boolean hasTargetNetwork() {
        scanResults = wifiManager.getScanResults();
        if (scanResults != null && scanResults.size() > 0) {
            for (ScanResult result : scanResults) {
                if (ssid.equals(result.SSID)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean addAndEnableNetwork(WifiConfiguration tempConfig) {
        int wcgID = wifiManager.addNetwork(tempConfig);
        // The boolean comes from enableNetwork alone, and passing true asks the system to disable
        // other networks so it connects to this one.
        return wifiManager.enableNetwork(wcgID, true);
    }

    public void disconnectWifi() {
        // The current network is disabled before disconnecting so it is not picked again, then the
        // radio is switched off.
        int netId = wifiManager.getConnectionInfo().getNetworkId();
        wifiManager.disableNetwork(netId);
        wifiManager.disconnect();
        wifiManager.setWifiEnabled(false);
    }

    /**
     * An existing saved configuration is returned unchanged and Password and Type are then
     * ignored. Type 1 builds an open network, 2 builds WEP and 3 builds WPA-PSK; any other value
     * returns a configuration with only the quoted SSID set.
     */
    public WifiConfiguration getOrCreateConfig(String SSID, String Password, int Type) {
        WifiConfiguration tempConfig = findConfiguredNetwork(SSID);
        if (tempConfig != null) {
            System.out.println("扫面到已存在的tempConfig");
        } else {
            tempConfig = new WifiConfiguration();
            tempConfig.allowedAuthAlgorithms.clear();
            tempConfig.allowedGroupCiphers.clear();
            tempConfig.allowedKeyManagement.clear();
            tempConfig.allowedPairwiseCiphers.clear();
            tempConfig.allowedProtocols.clear();
            // WifiConfiguration expects a readable SSID wrapped in double quotes.
            tempConfig.SSID = "\"" + SSID + "\"";

            if (Type == 1) //open
            {
                tempConfig.wepKeys[0] = "";
                tempConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                tempConfig.wepTxKeyIndex = 0;
            }

            if (Type == 2) //wep
            {
                tempConfig.hiddenSSID = true;
                // The quotes mark the key as a text passphrase rather than hex digits; the WPA
                // preSharedKey below is quoted for the same reason.
                tempConfig.wepKeys[0] = "\"" + Password + "\"";
                tempConfig.allowedAuthAlgorithms
                        .set(WifiConfiguration.AuthAlgorithm.SHARED);
                tempConfig.allowedGroupCiphers
                        .set(WifiConfiguration.GroupCipher.CCMP);
                tempConfig.allowedGroupCiphers
                        .set(WifiConfiguration.GroupCipher.TKIP);
                tempConfig.allowedGroupCiphers
                        .set(WifiConfiguration.GroupCipher.WEP40);
                tempConfig.allowedGroupCiphers
                        .set(WifiConfiguration.GroupCipher.WEP104);
                tempConfig.allowedKeyManagement
                        .set(WifiConfiguration.KeyMgmt.NONE);
                tempConfig.wepTxKeyIndex = 0;


            }
            if (Type == 3) //WPA
            {

                tempConfig.preSharedKey = "\"" + Password + "\"";
                tempConfig.hiddenSSID = true;
                tempConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                tempConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                tempConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                tempConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                tempConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                tempConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                tempConfig.status = WifiConfiguration.Status.ENABLED;//网络可用

                System.out.println("返回了新的config");
            }
        }
        return tempConfig;
    }



    /**
     * Returns the first saved network whose stored SSID equals the quoted name, or null when none
     * matches, the list is null, or an entry has no SSID.
     */
    private WifiConfiguration findConfiguredNetwork(String SSID) {
        WifiConfiguration tempConfig = null;
        List<WifiConfiguration> localWifiConfigurations = wifiManager.getConfiguredNetworks();

        if (localWifiConfigurations != null) {
            Iterator<WifiConfiguration> localIterator = localWifiConfigurations.iterator();
            while (localIterator.hasNext()) {
                WifiConfiguration localWifiConfiguration = localIterator.next();
                if ((localWifiConfiguration.SSID == null) || (!localWifiConfiguration.SSID.equals("\"" + SSID + "\""))) {
                    continue;
                }
                tempConfig = localWifiConfiguration;
                break;
            }
        }
        return tempConfig;
    }
}
