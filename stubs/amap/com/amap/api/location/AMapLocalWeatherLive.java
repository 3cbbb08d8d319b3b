// Stands in for the AMap location SDK.
package com.amap.api.location;

/**
 * A live weather report, or a failed query that carries only its error code.
 */
public class AMapLocalWeatherLive {
    private final AMapException exception;
    private String province;
    private String city;
    private String weather;
    private String temperature;
    private String windDir;
    private String windPower;
    private String humidity;
    private String reportTime;

    /** A valid report (error code 0). */
    public AMapLocalWeatherLive(String province, String city, String weather, String temperature,
                                String windDir, String windPower, String humidity, String reportTime) {
        this.exception = new AMapException(0);
        this.province = province;
        this.city = city;
        this.weather = weather;
        this.temperature = temperature;
        this.windDir = windDir;
        this.windPower = windPower;
        this.humidity = humidity;
        this.reportTime = reportTime;
    }

    /** A failed query; every field is null. */
    public AMapLocalWeatherLive(int errorCode) {
        this.exception = new AMapException(errorCode);
    }

    public AMapException getAMapException() {
        return exception;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getWindDir() {
        return windDir;
    }

    public String getWindPower() {
        return windPower;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getReportTime() {
        return reportTime;
    }
}
