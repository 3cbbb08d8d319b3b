// Stands in for the AMap map SDK.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

/**
 * The map view: a plain View that draws nothing and holds one AMap. Of the lifecycle calls only
 * onDestroy has work, switching off the my-location layer as a destroyed map would.
 */
public class MapView extends View {
    private final AMap map = new AMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    /** Nothing is restored: the stand-in keeps no state across instances. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** Nothing to restart: the view draws nothing. */
    public void onResume() {
    }

    /** Nothing to pause: the view draws nothing. */
    public void onPause() {
    }

    /** Nothing is saved: the stand-in keeps no state across instances. */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }
}
