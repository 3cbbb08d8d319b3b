// Stands in for the AMap map SDK.
package com.amap.api.maps;

/**
 * Map control switches. The stand-in map draws no controls, so it only remembers the setting.
 */
public class UiSettings {
    private boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
