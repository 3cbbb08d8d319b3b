/*
 * Adds one station marker to the activity's map per message. Each message must carry a Station in
 * obj. The station view is drawn into a bitmap through its drawing cache to serve as the icon, and
 * the camera turns toward the station. Then the shared boundsBuilder is widened and the camera is
 * fitted to every station seen so far.
 */
package com.ixvevex.paochao;

import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.ixvevex.paochao.entity.Station;

class StationHandler extends Handler {
    final StationMapActivty activity;

    StationHandler(StationMapActivty stationMapActivty) {
        this.activity = stationMapActivty;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Any obj other than a Station throws ClassCastException here.
        Station station = (Station) message.obj;
        // The drawing cache must be on before getDrawingCache is called, and it is switched off
        // again once the bitmap is taken.
        this.activity.findViewById(R.id.station).setDrawingCacheEnabled(true);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(this.activity.findViewById(R.id.station).getDrawingCache()));
        this.activity.findViewById(R.id.station).setDrawingCacheEnabled(false);
        markerOptions.draggable(false);
        markerOptions.position(new LatLng(station.ss_latitude, station.ss_longitude));
        if (this.activity.aMap != null) {
            this.activity.aMap.addMarker(markerOptions);
            // Keeps the current zoom and tilt but adds 10 degrees of bearing per message, so three
            // stations turn the map 0, 10, then 20 degrees past its start.
            this.activity.aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(station.ss_latitude, station.ss_longitude), this.activity.aMap.getCameraPosition().zoom, this.activity.aMap.getCameraPosition().tilt, this.activity.aMap.getCameraPosition().bearing + 10.0f)));
        }
        // boundsBuilder accumulates across messages, so each build covers all stations so far. The
        // padding is 0.
        this.activity.boundsBuilder.include(new LatLng(station.ss_latitude, station.ss_longitude));
        this.activity.aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(this.activity.boundsBuilder.build(), 0));
    }
}
