// Stands in for the AMap map SDK.
package com.amap.api.maps.model;

/**
 * A marker placed on the map, keeping the options it was placed with.
 */
public class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }
}
