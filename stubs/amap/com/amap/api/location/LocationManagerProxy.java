// Stands in for the AMap location SDK.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Location and weather requests. Fixes come from Android's LocationManager (the mixed provider
 * "lbs" listens to both network and GPS), each handed on as an AMapLocation. Weather answers with
 * the report set through setWeatherLive, or with an error when none is set.
 */
public class LocationManagerProxy {
    public static final int WEATHER_TYPE_LIVE = 1;
    /** Error code of a weather answer when no report has been set. */
    public static final int ERROR_NO_WEATHER = 1;
    private static final String PROVIDER_LBS = "lbs";

    private static AMapLocalWeatherLive weatherLive;

    private final LocationManager locationManager;
    private final Map<AMapLocationListener, List<LocationListener>> requests = new HashMap<AMapLocationListener, List<LocationListener>>();

    private LocationManagerProxy(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Each call gives a new proxy, so destroying one leaves the others' requests running. */
    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /** Sets the live report every later weather request answers with; null makes them fail. */
    public static void setWeatherLive(AMapLocalWeatherLive live) {
        weatherLive = live;
    }

    /**
     * Requests fixes from the named provider ("lbs" meaning network and GPS). Asking again for the
     * same listener replaces its earlier request.
     */
    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        removeUpdates(listener);
        String[] names = PROVIDER_LBS.equals(provider)
                ? new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER} : new String[]{provider};
        List<LocationListener> forwarders = new ArrayList<LocationListener>();
        for (String name : names) {
            LocationListener forwarder = new Forwarder(listener);
            locationManager.requestLocationUpdates(name, minTime, minDistance, forwarder, Looper.getMainLooper());
            forwarders.add(forwarder);
        }
        requests.put(listener, forwarders);
    }

    /** Answers once, on the main looper, with the report set through setWeatherLive. */
    public void requestWeatherUpdates(int type, final AMapLocalWeatherListener listener) {
        // The type argument is ignored: even a forecast request gets this live report through
        // onWeatherLiveSearched, whereas the AMap SDK answers a forecast type through
        // onWeatherForecaseSearched.
        final AMapLocalWeatherLive live = weatherLive != null ? weatherLive : new AMapLocalWeatherLive(ERROR_NO_WEATHER);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onWeatherLiveSearched(live);
            }
        });
    }

    public void removeUpdates(AMapLocationListener listener) {
        List<LocationListener> forwarders = requests.remove(listener);
        if (forwarders != null) {
            for (LocationListener forwarder : forwarders) {
                locationManager.removeUpdates(forwarder);
            }
        }
    }

    /** Ends every location request made through this proxy. */
    public void destroy() {
        for (AMapLocationListener listener : new ArrayList<AMapLocationListener>(requests.keySet())) {
            removeUpdates(listener);
        }
    }

    /** Hands each platform fix and provider event on to one AMapLocationListener. */
    private static class Forwarder implements LocationListener {
        private final AMapLocationListener listener;

        Forwarder(AMapLocationListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            listener.onLocationChanged(new AMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            listener.onStatusChanged(provider, status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
            listener.onProviderEnabled(provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            listener.onProviderDisabled(provider);
        }
    }
}
