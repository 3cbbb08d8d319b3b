// Stands in for the AMap location SDK.
package com.amap.api.location;

/**
 * Forecast result type. The stand-in answers live weather only, so none is ever made.
 */
public class AMapLocalWeatherForecast {
}
