/*
 * Shows a redemption station on an AMap map, either taken from the intent or fetched from the
 * server. Without an intent extra, the last fix from LocationService is posted and the first
 * station in the reply is used. showStation fills in the address and hands the station to
 * StationHandler through a Message. Until a station is set, each AMap location fix is added to
 * boundsBuilder and the camera is fitted to them. The map view must receive each lifecycle call,
 * which the overrides pass on.
 */
package com.ixvevex.paochao;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.ixvevex.paochao.constants.ExtraKeys;
import com.ixvevex.paochao.base.BaseActivity;
import com.ixvevex.paochao.http.HttpClient;
import com.ixvevex.paochao.http.HttpResponse;
import com.ixvevex.paochao.entity.Station;
import com.ixvevex.paochao.service.LocationService;

import java.util.List;

public class StationMapActivty extends BaseActivity implements View.OnClickListener,
		AMapLocationListener, LocationSource {

	private MapView mapView;
	AMap aMap;
	private OnLocationChangedListener locationChangedListener;
	private LocationManagerProxy locationProxy;
	/**
	 * Once true, location fixes stop moving the camera, so the station view is not overridden.
	 */
	private boolean stationSet;
	/**
	 * Collects every accepted fix, so the fitted camera covers all of them, not just the latest.
	 */
	LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
	Handler handler = new StationHandler(this);

	@Override
	public void onSuccess(HttpResponse response, String url) {
		super.onSuccess(response, url);
		// An empty reply leaves the map on the user's location.
		List<Station> stations=JSONObject.parseArray(response.getData(), Station.class);
		if(stations.size()!=0){
			showStation(stations.get(0));
		}
	}

	@Override
	/**
	 * 开启一个地图视图，并且设置监听
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stationmap);
		findView(R.id.back).setOnClickListener(this);
		((TextView) findView(R.id.title)).setText("兑换体验站");
		mapView = findView(R.id.mapview);
		mapView.onCreate(savedInstanceState);// 此方法必须调用
		aMap = mapView.getMap();
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 定位一次，且将视角移动到地图中心点
	}

	void showStation(Station station) {
		stationSet = true;
		((TextView) findView(R.id.address)).setText(station.ss_address);
		// The map update is handed to StationHandler instead of being done here.
		Message message = new Message();
		message.obj = station;
		handler.sendMessage(message);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus gain, so without an intent extra the server request is repeated each
		// time the window regains focus.
		if (hasFocus) {
			if (getIntent().hasExtra(ExtraKeys.STATION)) {
				showStation((Station) getIntent().getSerializableExtra(
						ExtraKeys.STATION));
			} else {
				JSONObject jsonObject = new JSONObject();
				// Relies on LocationService already having a last fix.
				jsonObject.put("latitude", LocationService.getLastLocation().getLatitude());
				jsonObject.put("longitude", LocationService.getLastLocation().getLongitude());
				new HttpClient()
				.setShowLoading(false)
				.postJson("https://www.runapp.example:666/PCWebService.asmx/getServerStation", jsonObject, this);
			}
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onResume() {
		if (mapView != null) {
			mapView.onResume();
			// Rebuilds the map if aMap was lost after the view was created.
			if (aMap == null) {
				mapView.onCreate(null);
				aMap = mapView.getMap();
			}
		}
		super.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onPause() {
		if (mapView != null) {
			mapView.onPause();
		}
		super.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		if (mapView != null) {
			mapView.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void activate(OnLocationChangedListener onLocationChangedListener) {
		this.locationChangedListener = onLocationChangedListener;
		// The proxy is created only once per activation; deactivate releases it so a later
		// activate requests updates again.
		if (locationProxy == null) {
			locationProxy = LocationManagerProxy.getInstance(this);
			// 最小定位间隔和最小定位距离
			locationProxy.requestLocationData("lbs",
					2000, 10, this);
		}
	}

	@Override
	public void deactivate() {
		locationChangedListener = null;
		if (locationProxy != null) {
			locationProxy.removeUpdates(this);
			locationProxy.destroy();
		}
		locationProxy = null;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		System.out.println(location);
		// Fixes with longitude 0 are ignored as having no position.
		if (locationChangedListener != null && location != null
				&& location.getLongitude() != 0) {
			locationChangedListener.onLocationChanged(location);
			float bearing = aMap.getCameraPosition().bearing;
			aMap.setMyLocationRotateAngle(bearing);
			
			if(stationSet==false){//如果店铺地点没有确定
				boundsBuilder.include(new LatLng(location.getLatitude(), location.getLongitude()));
				// A padding of 0 fits the bounds of all collected fixes edge to edge.
				aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 0));
			}
			
		}
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;

		default:
			break;
		}
	}

}
