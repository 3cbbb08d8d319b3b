/*
 * On each timer tick, asks the service's location manager for live weather, with the service as
 * listener; the schedule itself belongs to LocationService.
 */
package com.ixvevex.paochao.service;

import com.amap.api.location.LocationManagerProxy;

import java.util.TimerTask;

/**
 * Re-requests live weather each period that LocationService.schedulePeriod() sets (hourly after a
 * good result, every 30 s after a failure); the result comes back to onWeatherLiveSearched.
 */
class LocationTimerTask extends TimerTask {

    final LocationService service;

    LocationTimerTask(LocationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Runs on the Timer's thread, and the service's locationManager must already be set when
        // the first tick comes.
        service.locationManager.requestWeatherUpdates(LocationManagerProxy.WEATHER_TYPE_LIVE, service);
    }
}
