// Stands in for the AMap location SDK.
package com.amap.api.location;

/**
 * Receives the answers to LocationManagerProxy.requestWeatherUpdates.
 */
public interface AMapLocalWeatherListener {

    void onWeatherLiveSearched(AMapLocalWeatherLive live);

    void onWeatherForecaseSearched(AMapLocalWeatherForecast forecast);
}
