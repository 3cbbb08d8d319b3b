// Stands in for the AMap map SDK.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map model behind a MapView: camera, markers and the my-location layer. Nothing is drawn;
 * the state is kept so the app's calls take effect and can be read back.
 */
public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private float myLocationRotateAngle;
    private Location myLocation;

    /** The my-location layer: takes the fixes the location source hands over. */
    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
        }
    };

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** Switching the layer on activates the location source; switching it off deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled != myLocationEnabled && locationSource != null) {
            if (enabled) {
                locationSource.activate(myLocationListener);
            } else {
                locationSource.deactivate();
            }
        }
        myLocationEnabled = enabled;
    }

    /** Only LOCATION_TYPE_LOCATE is used, and a layer that draws nothing has no other way to show. */
    public void setMyLocationType(int type) {
    }

    public void setMyLocationRotateAngle(float angle) {
        myLocationRotateAngle = angle;
    }

    public float getMyLocationRotateAngle() {
        return myLocationRotateAngle;
    }

    /** The last fix the location source handed to the my-location layer, or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Moves the camera at once; a bounds move centres it on the bounds and keeps zoom, tilt and bearing. */
    public void animateCamera(CameraUpdate update) {
        if (update.position != null) {
            camera = update.position;
        } else {
            LatLngBounds b = update.bounds;
            LatLng centre = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2,
                    (b.southwest.longitude + b.northeast.longitude) / 2);
            camera = new CameraPosition(centre, camera.zoom, camera.tilt, camera.bearing);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Every marker placed so far. */
    public List<Marker> getMarkers() {
        return markers;
    }
}
