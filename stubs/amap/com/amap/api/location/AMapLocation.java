// Stands in for the AMap location SDK.
package com.amap.api.location;

import android.location.Location;

/**
 * A fix as the AMap SDK hands it on: a plain android Location copied from the platform's fix.
 */
public class AMapLocation extends Location {

    public AMapLocation(Location location) {
        super(location);
    }
}
