/*
 * Background service that keeps AMap location updates running and fans each result out to static
 * listener lists. Positions with a positive accuracy are stored in the static lastLocation, which
 * getLastLocation exposes without binding, and then go to every LocationListener. Live weather is
 * requested only when the start intent carries WEATHER_ONE_SHOT. Its answer goes to the
 * WeatherListeners and resets a Timer to an hourly or 30-second period. A repeating 5000 ms alarm
 * restarts the service through onStartCommand, which requests location again each time, and
 * onDestroy cancels the updates, the alarm and the timer.
 */
package com.ixvevex.paochao.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.amap.api.location.AMapLocalWeatherForecast;
import com.amap.api.location.AMapLocalWeatherListener;
import com.amap.api.location.AMapLocalWeatherLive;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.ixvevex.paochao.constants.ExtraKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LocationService extends Service implements AMapLocalWeatherListener,
        AMapLocationListener {

    static final String TAG = "LocationService";

    /**
     * 定位默认时间间隔
     */
    long minTime = 5000L;

    /**
     * 定位默认位移
     */
    float minDistance = 10.0F;

    /**
     * 天气api默认时间间隔
     */
    int weatherLiveInterval = 3600000;

    /**
     * 天气api默认重试时间间隔
     */
    int weatherRetryInterval = 30000;

    /**
     * 高德定位管家
     */
    LocationManagerProxy locationManager;

    /**
     * The Timer and the LocationTimerTask it runs; schedulePeriod replaces both together, and
     * onDestroy cancels them.
     */
    Timer timer;

    TimerTask timerTask;

    /**
     * Period in ms of the running timer; it is 0 until the first schedulePeriod call, so that call
     * always schedules.
     */
    int currentPeriod;

    PendingIntent alarmIntent;

    /**
     * Set from the start intent: 0 when the extra is absent, otherwise its value, default 1. At 1
     * the first weather answer removes this listener's updates.
     */
    int weatherOneShot;

    /**
     * Static, so listeners can register before the service exists and persist across instances;
     * adding does not check for duplicates, and null entries are pruned during notification.
     */
    static List<LocationListener> locationListeners = new ArrayList<LocationListener>();

    static List<WeatherListener> weatherListeners = new ArrayList<WeatherListener>();

    static List<ServiceCreatedListener> serviceCreatedListeners = new ArrayList<ServiceCreatedListener>();

    static Location lastLocation; // 上次定位经纬度

    /**
     * Retrieves last location
     */
    public static final Location getLastLocation() {
        return lastLocation;
    }

    public static void addLocationListener(LocationListener listener) {
        locationListeners.add(listener);
    }

    public static void removeLocationListener(LocationListener listener) {
        locationListeners.remove(listener);
    }

    public static void addWeatherListener(WeatherListener listener) {
        weatherListeners.add(listener);
    }

    public static void removeWeatherListener(WeatherListener listener) {
        weatherListeners.remove(listener);
    }

    public static void addServiceCreatedListener(ServiceCreatedListener listener) {
        serviceCreatedListeners.add(listener);
    }

    /**
     * A null entry is removed in place; i and size are both decremented, so the listener shifted
     * into slot i is still visited and the loop stays inside the shorter list.
     */
    void notifyLocation(Location location) {
        for (int i = 0, size = locationListeners.size(); i < size; i++) {
            LocationService.LocationListener listener = locationListeners.get(i);
            if (listener != null) {
                listener.onLocation(location);
            } else {
                locationListeners.remove(i);
                i--;
                size--;
            }
        }
    }

    void notifyWeather(AMapLocalWeatherLive weather) {
        for (int i = 0, size = weatherListeners.size(); i < size; i++) {
            WeatherListener listener = weatherListeners.get(i);
            if (listener != null) {
                listener.onWeatherLive(weather);
            } else {
                weatherListeners.remove(i);
                i--;
                size--;
            }
        }
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate --> 开始定位服务");

        super.onCreate();

        // Creation listeners run before locationManager is assigned below, so on a new instance it
        // is still null at that moment.
        for (LocationService.ServiceCreatedListener listener : serviceCreatedListeners) {
            if (listener != null) {
                listener.onServiceCreated(this);
            }
        }

        if (locationManager == null) {
            locationManager =  LocationManagerProxy.getInstance(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocationBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand --> 唤醒定位服务");

        // Uses the 5000 ms and 10 m defaults; since each alarm delivery runs this again, the
        // request is renewed every five seconds.
        locationManager.requestLocationData("lbs", minTime, minDistance, this);

        // Cleared on every start, so an alarm delivery, whose intent carries no extra, ends
        // one-shot mode.
        weatherOneShot = 0;

        if (intent != null && intent.hasExtra(ExtraKeys.WEATHER_ONE_SHOT)){
            locationManager.requestWeatherUpdates(LocationManagerProxy.WEATHER_TYPE_LIVE, this);
            // The extra's value is read with default 1; any other value keeps weather updates
            // running after the first answer.
            weatherOneShot = intent.getIntExtra(ExtraKeys.WEATHER_ONE_SHOT, 1);
        }

        scheduleAlarm();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy --> 服务定位结束");

        // Stops updates registered with this listener, then the alarm, the task and the timer, so
        // nothing restarts or calls back after destruction.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }

        if (alarmIntent != null) {
            ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(alarmIntent);
        }

        if (timerTask != null) {
            timerTask.cancel();
        }

        if (timer != null) {
            timer.purge();
            timer.cancel();
        }

        super.onDestroy();
    }

    /**
     * Restarts the timer only when the period changes. Example: a successful answer asks for
     * 3600000 ms; a later failure asks for 30000 ms, which cancels the hourly timer and runs
     * LocationTimerTask every 30 s, first after 30 s.
     */
    void schedulePeriod(int period) {
        if (currentPeriod != period) {
            if (timer != null) {
                timer.purge();
                timer.cancel();
                timer = null;
            }

            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }

            timer = new Timer();
            timerTask = new LocationTimerTask(LocationService.this);
            timer.scheduleAtFixedRate(timerTask, period, period);

            currentPeriod = period;
        }
    }

    /**
     * Request code 6 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so repeated calls replace
     * the same alarm rather than stacking. MoveService also uses code 6, but its intent names
     * another class, so the two alarms stay separate.
     */
    void scheduleAlarm() {
        final AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmIntent = PendingIntent.getService(this, 6, new Intent(this, LocationService.class), PendingIntent.FLAG_UPDATE_CURRENT);

        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, android.os.SystemClock.elapsedRealtime() + 5000,
                5000, alarmIntent);
    }

    class LocationBinder extends Binder {
        LocationService getService() {
            return LocationService.this;
        }
    }

    public interface ServiceCreatedListener {
        void onServiceCreated(LocationService service);
    }

    public interface LocationListener {
        void onLocation(Location location);
    }

    public interface WeatherListener {
        void onWeatherLive(AMapLocalWeatherLive weather);
    }

    //---------------------------- 高德定位相关 -----------------------------------

    /**
     * 高德定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // Fixes with zero or negative accuracy are dropped, neither stored nor passed on.
        if (location != null && !(location.getAccuracy() <= 0)) {
            // Stored before notifying, so a listener that calls getLastLocation sees this fix.
            lastLocation = location;
            notifyLocation(location);
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * 高德天气回调
     */
    @Override
    public void onWeatherLiveSearched(AMapLocalWeatherLive weather) {
        if (weather != null) {
            notifyWeather(weather);
        }

        // An error code of 0 counts as success and sets the hourly period; a null result or any
        // other code sets the 30-second retry period.
        if (weather != null && weather.getAMapException().getErrorCode() == 0) {
            schedulePeriod(weatherLiveInterval);
        } else {
            schedulePeriod(weatherRetryInterval); // 重试间隔
        }

        // removeUpdates(this) also stops location updates until the next alarm-driven start
        // requests them again.
        if (weatherOneShot == 1) { // 单次天气获取
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onWeatherForecaseSearched(AMapLocalWeatherForecast localWeatherForecastResult) {

    }
}
