// Stands in for the AMap location SDK.
package com.amap.api.location;

import android.location.LocationListener;

/**
 * Receives fixes requested through LocationManagerProxy.requestLocationData.
 */
public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);
}
