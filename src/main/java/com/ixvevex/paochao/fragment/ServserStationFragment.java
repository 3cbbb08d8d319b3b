/*
 * Service station screen. On view creation it fetches the station detail; the reply fills the
 * picture, address, hours and station WiFi credentials, then chains a locker request. Sign-in,
 * locker and WiFi taps are gated on being near the station. Every reply goes to onSuccess, which
 * chooses how to read it only from requestType. A WiFi broadcast receiver lives from onCreateView
 * to onDestroyView.
 */
package com.ixvevex.paochao.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvevex.paochao.R;
import com.ixvevex.paochao.StationMapActivty;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.base.BaseFragment;
import com.ixvevex.paochao.state.AppState;
import com.ixvevex.paochao.constants.ExtraKeys;
import com.ixvevex.paochao.entity.Station;
import com.ixvevex.paochao.http.HttpClient;
import com.ixvevex.paochao.http.HttpResponse;
import com.ixvevex.paochao.util.Logger;

/**
 * 服务站详情
 *
 */
public class ServserStationFragment extends BaseFragment {

    private TextView addressView;
    private ImageView picView;
    private TextView timeView;
    private TextView signView;
    private ImageView wifiIcon;
    private TextView packageView;
    private TextView moreView;
    /**
     * Parcel count from the latest locker reply (li_number); it is shown on the package button
     * only while packageState is 1.
     */
    private int packageCount = 0;
    //包裹状态：0表示未放包裹，1表示已经存放了包裹
    private int packageState = 0;

    com.ixvevex.paochao.util.WifiHelper wifiHelper;

    Station station;
    /**
     * Drives the WiFi icon and decides whether a tap on it disconnects or connects.
     */
    boolean wifiConnected = false;
    boolean inRange = false;
    /**
     * Limits the out-of-range toast in checkWifiConnection to once per fragment instance.
     */
    boolean warned = false;
    boolean inStation;
    /**
     * If the station network is visible but not the current connection, adds or reuses its config
     * and enables it, with a toast and icon update only on success. If it is not visible, it warns
     * once. When already on the station SSID, it does nothing.
     */
    final void checkWifiConnection() {
        if (wifiHelper.hasTargetNetwork()) {
            if (!wifiHelper.isConnectedToSsid()) {
                wifiConnected = wifiHelper.addAndEnableNetwork(wifiHelper.getOrCreateConfig(wifiHelper.ssid, wifiHelper.password, 3));
                if (wifiConnected) {
                    showToast("已连接上服务站的WIFI");
                    updateWifiIcon();
                }
            }
        } else {
            if (!warned) {
                warned = true;
                showToast("不在服务站Wifi范围内,请靠近服务站");
            }
        }
    }

    final void updateWifiIcon() {
        int resourceId = wifiConnected ? R.drawable.service_station_wifi_on : R.drawable.service_station_wifi;
        wifiIcon.setImageResource(resourceId);
    }

    /**
     * Sets requestType to 3 before posting, so onSuccess reads the reply as locker info for
     * station 1.
     */
    private void requestPackageInfo() {
        JSONObject params = new JSONObject();
        requestType = 3;
        params.put("stationid", "1");
        params.put("userid", App.getInstance().getUser().getUd_userid());
        new HttpClient().setShowLoading(true).postJson("https://www.runapp.example:666/PCWebService.asmx/GetLockerByUser", params, this);
    }
    /**
     * Tells onSuccess how to read the next reply: 0 is station detail, 1 is sign-in, and 2 and 3
     * are locker info. It starts at 0, so the first detail request sets nothing.
     */
    byte requestType = 0;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_server_station, container, false);
        initViews();

        wifiHelper = new com.ixvevex.paochao.util.WifiHelper(activity);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Registered on the host activity, so the unregister in onDestroyView must stay paired
        // with it.
        activity.registerReceiver(wifiReceiver, filter);

        // Marks the icon connected only when WiFi is on and the helper reports the SSID; otherwise
        // wifiConnected stays false.
        if (wifiHelper.isWifiEnabled() && wifiHelper.isConnectedToSsid()) {
            wifiConnected = true;
            updateWifiIcon();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        activity.unregisterReceiver(wifiReceiver);
        super.onDestroyView();
    }

    /**
     * Built at field initialization, so it exists before onCreateView registers it.
     */
    private BroadcastReceiver wifiReceiver = new WifiStateReceiver(this);

    /**
     * 初始化界面
     */
    private void initViews() {

        picView = findView(R.id.serverStation_pic);
        addressView = findView(R.id.serverStation_tvAddress);

        signView = findView(R.id.serverStation_tvSign);
        wifiIcon = findView(R.id.serverStation_ivWifi);

        packageView = findView(R.id.serverStation_tvPackage);
        moreView = findView(R.id.serverStation_tvMore);
        timeView =findView(R.id.serverStation_tvTime);

        //判断是否已经签到过，如果签到了，把签到按钮设置为已签到
        if (AppState.stationSignedIn){
            // AppState.stationSignedIn is app-wide state, so a new instance of this screen starts
            // with the grey signed-in look.
            signView.setText("已签到");
            signView.setBackgroundResource(R.drawable.shape_sing_btn_bg_huise);
        }

        // All five views route to onClick, which switches on the view id.
        addressView.setOnClickListener(this);
        signView.setOnClickListener(this);
        packageView.setOnClickListener(this);
        wifiIcon.setOnClickListener(this);
        moreView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.serverStation_tvAddress: //点击地址打开服务站地图
                // station stays null until the detail reply is parsed, so earlier taps do nothing.
                if (station != null) {
                    Intent intent = new Intent(getActivity(), StationMapActivty.class);
                    intent.putExtra(ExtraKeys.STATION, station);
                    startActivity(intent);
                }
                break;
            case R.id.serverStation_tvSign:
                //点击签到的时候先判断是否已经签到过，如果点击签到的时候签过到了，设置为已签到，不能再签到
                if (AppState.stationSignedIn) {//判断是否已经签过到
                    showToast("已经签到过了");
                    signView.setText("已签到");
                    signView.setBackgroundResource(R.drawable.shape_sing_btn_bg_huise);
                    break;
                } else {
                    // Blocked only when inRange is false and the network can't be confirmed. For
                    // example, inRange false with WiFi on and the network visible still passes,
                    // and so does inRange true with WiFi off.
                    if (!inRange && (!wifiHelper.isWifiEnabled() || !wifiHelper.hasTargetNetwork())) {//不在服务站的附近，或者wifi没有开启，则不能签到
                        showToast("不在服务站内，无法签到");
                    }
                    else {
                        // Set before posting so the reply is read as a sign-in result.
                        requestType = 1;

                        JSONObject params = new JSONObject();
                        params.put("userid", App.getInstance().getUser().getUd_userid());
                        new HttpClient().setShowLoading(true).postJson("https://www.runapp.example:666/PCWebService.asmx/signInServerStation", params, this);

                    }
                }
                break;
            case R.id.serverStation_tvPackage:
                if (!inRange && (!wifiHelper.isWifiEnabled() || !wifiHelper.hasTargetNetwork())) {
                    showToast("不在服务站内，无法存取包裹");
                } else {
                    // The prompt asks to take out when packageState is 1 and to store otherwise.
                    showConfirmDialog(packageState == 1 ? "是否取出包裹" : "是否存放包裹", new LockerOpenClickListener(this));
                }
                break;
            case R.id.serverStation_ivWifi:
                if (wifiConnected) {
                    wifiHelper.disconnectWifi();
                    wifiConnected = false;
                    updateWifiIcon();
                } else {
                    if (!wifiHelper.isWifiEnabled()) {
                        showConfirmDialog("是否打开WIFI", new StationDialogClickListener(this));
                    } else {
                        if (wifiHelper.hasTargetNetwork()) {
                            try {
                                // An exception is printed and leaves wifiConnected and the icon
                                // unchanged.
                                wifiConnected = wifiHelper.addAndEnableNetwork(wifiHelper.getOrCreateConfig(wifiHelper.ssid, wifiHelper.password, 3));
                                updateWifiIcon();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast("不在接受范围内，请靠近服务站");
                        }
                    }
                }
                break;
            case R.id.serverStation_tvMore:
                showToast("目前只有当前一个服务站");
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        JSONObject params = new JSONObject();
        // requestType is not assigned here, so this reply is read as detail only while it is still
        // 0.
        params.put("ssid", 1);
        new HttpClient().setShowLoading(true).postJson("https://www.runapp.example:666/PCWebService.asmx/getServerStationDetail", params, this);
    }

    @Override
    public void onSuccess(HttpResponse response, String url) {
        super.onSuccess(response, url);
        String data = response.getData();
        Logger.logInfo(tag, "data:" + data);
        if (requestType == 0) {
            JSONObject obj = JSONObject.parseObject(data);
            // The same body is read twice: as JSON for the views and WiFi credentials, and as a
            // Station for the map opened from the address.
            station = JSONObject.parseObject(response.getData(), Station.class);
            ImageLoader.getInstance().displayImage(obj.getString("ss_image"), picView, App.getInstance().getDisplayOptions());
            addressView.setText(obj.getString("ss_address" ) );
            timeView.setText("营业时间:"+obj.getString("ss_opentime" ));
            double lon = obj.getDoubleValue("ss_longitude");
            double lat = obj.getDoubleValue("ss_latitude");
            LatLng latLng = new LatLng(lat, lon);
            // checkWifiConnection and the WiFi tap use these credentials once they are set.
            wifiHelper.ssid = obj.getString("ss_wifissid");
            wifiHelper.password = obj.getString("ss_wifipassword");
            System.out.println("WIFI_SSID" + wifiHelper.ssid);
            // Chains the locker request after detail handling; this moves requestType to 3.
            requestPackageInfo();
        } else if (requestType == 1) {
            if (response.getStatus() == 0) {
                showToast("签到成功");
                //签到成功后把签到按钮设置为不可用状态，再签到的时候提示已经签到，并改为不可用状态
                AppState.stationSignedIn = true;
                signView.setText("已签到");
                signView.setBackgroundResource(R.drawable.shape_sing_btn_bg_huise);

            } else {
                showToast(response.getMsg());
            }
        } else if (requestType == 2) {
            if (response.getStatus() == 0) {
                JSONObject obj = JSONObject.parseObject(data);
                packageCount = obj.getIntValue("li_number");
                packageState = obj.getIntValue("li_state");
                // Example: li_number 2 with li_state 1 shows 2 on the lit icon, and li_state 0
                // clears it. li_state 1 with li_number 0 leaves the button as it was.
                if (packageCount != 0 && packageState == 1) {
                    packageView.setText(packageCount + "");
                    packageView.setBackgroundResource(R.drawable.service_station_package_on);
                } else if (packageState == 0) {
                    packageView.setText("");
                    packageView.setBackgroundResource(R.drawable.service_station_package);
                }
            } else {
                showToast(response.getMsg());
            }
        } else if (requestType == 3) {
            // Accepts an empty locker reply, which arrives as null or the text null. It only
            // lights the icon, never clears it, and shows no message on failure.
            if (response.getStatus() == 0 && data != null && !"null".equals(data)) {
                JSONObject obj = JSONObject.parseObject(data);
                packageCount = obj.getIntValue("li_number");
                packageState = obj.getIntValue("li_state");
                if (packageState == 1) {
                    packageView.setText(packageCount + "");
                    packageView.setBackgroundResource(R.drawable.service_station_package_on);
                }
            }
        }

    }

    @Override
    public void onFailure(HttpResponse response, String url) {
        // Every failed request, whatever requestType holds, ends with the same toast after the
        // base handling.
        super.onFailure(response, url);
        showToast("网络连接失败");
    }

    private void showToast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * One listener receives both buttons, so it has to tell confirm from cancel by its which
     * argument.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton("确认", listener);
        builder.setNegativeButton("取消", listener);
        builder.create().show();
    }


}
