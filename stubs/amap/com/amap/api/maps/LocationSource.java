// Stands in for the AMap map SDK.
package com.amap.api.maps;

import android.location.Location;

/**
 * Supplies the map's my-location layer: the map activates it when the layer is switched on and
 * deactivates it when the layer is switched off.
 */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    /** The map's side: the source hands each fix to it. */
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
