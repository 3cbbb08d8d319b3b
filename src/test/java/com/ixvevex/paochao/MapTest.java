/*
 * Tests the station map and the plain map screen under Robolectric by pushing GPS fixes through
 * the shadowed system LocationManager. They then read back markers, the camera target and the
 * my-location point from the activity's AMap. locate is the one way fixes enter, and every
 * listener registered at that moment receives them, so whatever should react must already be
 * listening. assertAt compares a LatLng to expected degrees.
 */
package com.ixvevex.paochao;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.ixvevex.paochao.constants.ExtraKeys;
import com.ixvevex.paochao.entity.Station;
import com.ixvevex.paochao.service.LocationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The station map and the map screen, fed by Android's LocationManager through the AMap stand-in. */
public class MapTest extends AppTestBase {

	/**
	 * Builds a fresh GPS fix stamped with the current wall time and elapsed time, at 5 m accuracy.
	 * It hands the fix to the shadowed LocationManager, then calls pass(10) so work posted by the
	 * listeners runs before the caller asserts.
	 */
	static void locate(double latitude, double longitude) throws Exception {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setAccuracy(5);
		fix.setTime(System.currentTimeMillis());
		// API 17 (tests compile against 16); LocationManager spaces fixes by it
		Location.class.getMethod("setElapsedRealtimeNanos", long.class).invoke(fix, SystemClock.elapsedRealtime() * 1000000L);
		ShadowLocationManager manager = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
		manager.simulateLocation(fix);
		pass(10);
	}

	/**
	 * A tolerance of 1e-6 degrees is about 0.1 m of latitude, enough to absorb double rounding in
	 * LatLng.
	 */
	static void assertAt(double latitude, double longitude, LatLng point) {
		assertEquals(latitude, point.latitude, 1e-6);
		assertEquals(longitude, point.longitude, 1e-6);
	}

	@Test
	public void stationMapShowsTheGivenStationOrTheNearestToTheLastLocation() throws Exception {
		Station station = new Station();
		station.ss_address = "北京市东城区东长安街1号";
		station.ss_latitude = 39.908;
		station.ss_longitude = 116.397;
		// The station travels as an Intent extra, so the activity shows this station rather than
		// searching for the nearest one.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StationMapActivty.class).putExtra(ExtraKeys.STATION, station);
		ActivityController<StationMapActivty> controller = Robolectric.buildActivity(StationMapActivty.class, intent).setup().windowFocusChanged(true);
		StationMapActivty given = controller.get();
		pass(10);
		assertEquals(station.ss_address, ((TextView) given.findViewById(R.id.address)).getText().toString());
		assertEquals(1, given.aMap.getMarkers().size());
		assertAt(39.908, 116.397, given.aMap.getMarkers().get(0).getPosition());
		assertAt(39.908, 116.397, given.aMap.getCameraPosition().target);
		// Closed, the map takes no more fixes.
		locate(39.9, 116.4);
		controller.pause().stop().destroy();
		pass(2000);
		locate(30.0, 120.0);
		assertEquals(39.9, given.aMap.getMyLocation().getLatitude(), 1e-6);

		// Opened from a page: the nearest station to the last location (Shanghai here).
		Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
		locate(31.2, 121.4);
		final StationMapActivty near = Robolectric.buildActivity(StationMapActivty.class).setup().windowFocusChanged(true).get();
		// The nearest station appears asynchronously, so the test polls with until instead of
		// asserting at once.
		until(() -> near.aMap.getMarkers().size() == 1);
		assertEquals("上海市黄浦区人民大道1号", ((TextView) near.findViewById(R.id.address)).getText().toString());
		// The marker sits at 31.2304, 121.4737 rather than at the fix 31.2, 121.4, which shows
		// that the marker comes from the station's own coordinates.
		assertAt(31.2304, 121.4737, near.aMap.getMarkers().get(0).getPosition());
	}

	@Test
	public void mapScreenShowsTheLocationOfTheLocationManager() throws Exception {
		AmapActivity activity = Robolectric.buildActivity(AmapActivity.class).setup().get();
		// The map is reached through the MapView of the fragment R.id.amap, with no field of
		// AmapActivity involved.
		AMap map = ((MapView) activity.getSupportFragmentManager().findFragmentById(R.id.amap).getView()).getMap();
		locate(39.9, 116.4);
		assertEquals(39.9, map.getMyLocation().getLatitude(), 1e-6);
		assertEquals(116.4, map.getMyLocation().getLongitude(), 1e-6);
	}
}
