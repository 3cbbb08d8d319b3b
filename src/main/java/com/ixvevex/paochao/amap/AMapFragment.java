/*
 * Hosts an AMap map view, acts as its location source and logs live weather for the current
 * position. The map calls activate when it needs positions; activate requests location and weather
 * updates and keeps the map's listener. Each location fix is passed to that listener and the
 * marker is turned to match the camera bearing. deactivate removes the updates and drops the
 * proxy. The lifecycle methods pass each fragment event on to the MapView, which needs them to
 * draw and save its state.
 */
package com.ixvevex.paochao.amap;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocalWeatherForecast;
import com.amap.api.location.AMapLocalWeatherListener;
import com.amap.api.location.AMapLocalWeatherLive;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.ixvevex.paochao.base.BaseFragment;

public class AMapFragment extends BaseFragment implements
		AMapLocalWeatherListener, AMapLocationListener, LocationSource {

	private MapView mapView;
	private AMap map;
	/**
	 * Set by activate and cleared by deactivate; while it is null, incoming fixes are ignored.
	 */
	private OnLocationChangedListener locationListener;
	/**
	 * Null means no updates are requested; activate creates it and deactivate releases and clears
	 * it.
	 */
	private LocationManagerProxy locationManager;

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mapView = new MapView(inflater.getContext());
		// The MapView must get onCreate before getMap returns a usable map.
		mapView.onCreate(savedInstanceState);
		map = mapView.getMap();
		// Makes the map call activate and deactivate on this fragment when its my-location layer
		// starts or stops.
		map.setLocationSource(this);
		UiSettings uiSettings = map.getUiSettings();
		uiSettings.setMyLocationButtonEnabled(true);
		map.setMyLocationEnabled(true);
		map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 定位类型
		return mapView;
	}

	@Override
	public void onResume() {
		if (mapView != null) {
			mapView.onResume();
			// Recovers the map if it was never obtained, by creating the view again with no saved
			// state.
			if (map == null) {
				mapView.onCreate(null);
				map = mapView.getMap();
			}
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		if (mapView != null) {
			mapView.onPause();
		}
		super.onPause();
	}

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
	public void activate(OnLocationChangedListener listener) {
		locationListener = listener;
		// The null check keeps a repeated activate from registering a second set of updates.
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(getActivity());
			// 参数：定位provider，最短时间间隔(毫秒)，距离间隔(米)，定位监听者
			locationManager.requestLocationData(
					"lbs", 2000, 10, this);
			// The live weather result arrives later in onWeatherLiveSearched.
			locationManager.requestWeatherUpdates(
					LocationManagerProxy.WEATHER_TYPE_LIVE, this);// 天气类型
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		locationListener = null;
		if (locationManager != null) {
			// Updates are removed before the proxy is destroyed, and the field is cleared so that
			// the next activate builds a new proxy.
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
		locationManager = null;
	}

	/**
	 * 定位成功后回调函数
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// A fix that arrives after deactivate finds the listener null and is dropped.
		if (locationListener != null && amapLocation != null) {
			locationListener.onLocationChanged(amapLocation);
			// Copies the camera bearing onto the location marker, so the marker turns with the
			// map.
			float rotateAngle = map.getCameraPosition().bearing;
			map.setMyLocationRotateAngle(rotateAngle);
		}
	}

	/**
	 * Empty; only the AMapLocation overload forwards fixes.
	 */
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
	public void onWeatherForecaseSearched(AMapLocalWeatherForecast forecast) {
	}

	/**
	 * 天气查询回调接口 返回实况天气查询结果或错误信息
	 * 
	 * @param aMapLocalWeatherLive
	 *            包含实况天气的数据类
	 */
	@Override
	public void onWeatherLiveSearched(
			AMapLocalWeatherLive aMapLocalWeatherLive) {
		Log.d(tag, "onWeatherLiveSearched --aMapLocalWeatherLive="
				+ aMapLocalWeatherLive);
		// Only a non-null result whose error code is 0 is logged; any other result produces just
		// the first log line.
		if (aMapLocalWeatherLive != null
				&& aMapLocalWeatherLive.getAMapException().getErrorCode() == 0) {
			String city = aMapLocalWeatherLive.getCity();// city：城市；
			String weather = aMapLocalWeatherLive.getWeather();// weather：天气；
			String windDir = aMapLocalWeatherLive.getWindDir();// windDir：风向；
			String windPower = aMapLocalWeatherLive.getWindPower();// windPower:风力级别；
			String humidity = aMapLocalWeatherLive.getHumidity();// humidity：湿度；
			String reportTime = aMapLocalWeatherLive.getReportTime(); // reportTime:数据发布时间
			aMapLocalWeatherLive.getTemperature(); // temperature:温度
			aMapLocalWeatherLive.getProvince(); // province:省
			Log.d(tag, "onWeatherLiveSearched --" + city + "-" + weather + "-"
					+ windDir + "-" + windPower + "-" + humidity + "-"
					+ reportTime);
		}

	}
}
