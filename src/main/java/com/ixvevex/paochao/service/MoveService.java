/*
 * Tracks one run and reports a running distance total in meters to static StepListeners, built
 * from LocationService fixes and an accelerometer step detector. startMove starts a MoveTimerTask
 * every second and clears paused; while paused, neither fixes nor steps add distance. Fixes count
 * only after the step detector has set stepValid, and only under 35 m accuracy and 10 m/s. Steps
 * add an estimated distance only while no fix is stored. finishMove computes the challenge state,
 * builds the JSON result, starts LocationService for one weather reading and resets the run; a
 * 5000 ms alarm keeps restarting the service until then.
 */
package com.ixvevex.paochao.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.constants.ExtraKeys;
import com.ixvevex.paochao.entity.Task.Challenge;
import com.ixvevex.paochao.util.TimeUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MoveService extends Service implements SensorEventListener,
        LocationService.LocationListener {

    final String TAG = "MoveService";

    /**
     * 可接受范围精度
     */
    int maxAccuracy = 35;

    /**
     * 最大速度
     */
    int maxSpeed = 10;

    /**
     * 运动计算周期,单位:毫秒
     */
    int timerPeriod = 1000;

    /**
     * Last fix that passed the accuracy and stepValid checks, stored even while paused, so after a
     * resume the first gap is measured from the latest fix. While it is non-null, the step-based
     * distance estimate is switched off.
     */
    Location lastLocation;

    /**
     * Timer and task for the per-second MoveTimerTask; startMove replaces both, and reset cancels
     * them.
     */
    Timer moveTimer;

    TimerTask moveTimerTask;

    PendingIntent alarmIntent;

    /**
     * Static and shared across instances; finishMove clears both lists, so listeners must register
     * again for the next run.
     */
    static List<StepListener> stepListeners = new ArrayList<StepListener>();

    static List<MoveServiceCreatedListener> serviceCreatedListeners = new ArrayList<MoveServiceCreatedListener>();

    private SensorManager sensorManager;

    long startTime;

    /** 单位：米 */
    double totalDistance;

    /** 单位：分钟 */
    double paceMinutes;

    /** 运动时长，单位：毫秒 */
    long durationMs;

    Challenge challenge;

    /**
     * Starts true, so no distance or steps count until startMove or resume.
     */
    boolean paused = true;

    /**
     * When true, finishMove keeps the challengeState already set instead of computing it.
     */
    boolean stateLocked = false;

    int challengeState;

    /** 计步相关 */
    float shakeThreshold = 8.0F;
    // 保存上一次的平均加速度值
    private float[] lastValues = new float[3 * 2];
    /**
     * Scale per sensor type, indexed by the event's sensor type; the accelerometer's type is 1, so
     * axisScale[1] is the one used.
     */
    private float[] axisScale = new float[2];
    // 上一次计步时的波峰或波谷索引
    private int lastPeakSign = -1;
    // 步数
    int stepCount;
    long lastTimeStamp;
    /**
     * System time of the latest extremum that passed the step tests, and of the last counted step;
     * the gap between them enforces the 500 ms minimum.
     */
    long lastStepTime = 0;
    long previousStepTime = 0;
    // 保存最近的加速度变化值
    private LinkedList<Float> amplitudeWindow = new LinkedList<Float>();
    // 保存上一次的加速度变化值
    private float[] lastAmplitude = new float[3 * 2];
    // 上一次的变化趋势：1上升，-1下降，0不变
    private float[] lastTrend = new float[3 * 2];
    // 保存最近的波峰[0]和波谷[1]
    private float[][] axisHistory = new float[2][3 * 2];
    private float baseOffset = 480 * 0.5F;

    /**
     * With baseOffset 240, axisScale[1] works out to -4.0, so a reading of 9.8 normalizes to 240 -
     * 39.2 = 200.8.
     */
    public MoveService() {
        axisScale[0] = -(baseOffset * 0.05098581f);
        axisScale[1] = -(baseOffset * 0.016666668f);
    }

    public static void addStepListener(StepListener listener) {
        stepListeners.add(listener);
    }

    public static void addServiceCreatedListener(MoveServiceCreatedListener listener) {
        serviceCreatedListeners.add(listener);
    }

    /**
     * Adds the delta to totalDistance first and reports the new total, not the delta; null
     * listeners are pruned by stepping back the index and size.
     */
    void notifyDistance(double distance) {
        totalDistance += distance;
        for (int i = 0, size = stepListeners.size(); i < size; i++) {
            StepListener listener = stepListeners.get(i);
            if (listener != null) {
                listener.onProgress(totalDistance);
            } else {
                stepListeners.remove(i);
                i--;
                size--;
            }
        }
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate --> 开启运动服务");

        super.onCreate();

        for (MoveServiceCreatedListener listener : serviceCreatedListeners) {
            if (listener != null) {
                listener.onServiceCreated(this);
            }
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return new MoveBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand --> 唤醒运动服务");

        // Runs on every start, including each 5000 ms alarm delivery; the service is listed once.
        if (!LocationService.locationListeners.contains(this)) {
            LocationService.addLocationListener(this);
        }

        // The accelerometer listener is registered again on each start, including every alarm
        // delivery.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);

        scheduleAlarm();

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 结束
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy --> 结束运动服务");

        // Releases what a run holds: location updates, the alarm (finishMove has cancelled it when the
        // run ended), the move timer and the accelerometer.
        LocationService.removeLocationListener(this);
        if (alarmIntent != null) {
            ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(alarmIntent);
        }
        reset();
        super.onDestroy();
    }

    @Override
    public void onLocation(Location location) {
        // Fixes worse than 35 m are ignored, and so is every fix until the step detector has found
        // walking-like amplitudes; in both cases lastLocation is left unchanged.
        if (location.getAccuracy() > maxAccuracy || !stepValid) {
            return;
        }

        if (!paused && lastLocation != null) {
            double movedDistance = AMapUtils.calculateLineDistance(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()),
                    new LatLng(location.getLatitude(), location.getLongitude()));

            // A zero distance returns before lastLocation is updated, so the older fix stays
            // stored.
            if (movedDistance <= 0) {
                return;
            }

            Log.d(TAG, "onLocationChanged --> movedDistance=" + movedDistance);

            Log.d(TAG, "onLocationChanged --> " + (location.getTime() - lastLocation.getTime()));

            // Meters per second over the exact gap. Example: 25 m over 3400 ms gives 7.35 m/s.
            double locationSpeed = movedDistance / ((location.getTime() - lastLocation.getTime()) / 1000.0);

            // Gaps faster than 10 m/s are dropped, but lastLocation still advances, so the next
            // gap starts from the rejected fix. Two fixes with the same time divide by zero and
            // give infinity, which is also dropped.
            if (locationSpeed <= maxSpeed) {
                notifyDistance(movedDistance);
            }
        }

        lastLocation = location;
    }

    private boolean stepValid;

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;

        synchronized (this) {
            if (sensor.getType() == Sensor.TYPE_ACCELEROMETER && !paused) {
                // 获得x,y,z三轴的加速度值
                float[] oriValues = new float[3]; // 记录当前感应器实时数值的数组
                // oriValues[0]，记录x轴当前实时加速度值
                // oriValues[1]，记录y轴当前实时加速度值
                // oriValues[2]，记录z轴当前实时加速度值
                int valueNum = 3;
                for (int i = 0; i < valueNum; i++) {
                    // 正规化原始数值
                    oriValues[i] = baseOffset + event.values[i]
                            * axisScale[event.sensor.getType()];
                }

                // One value per sample, the mean of the three normalized axes; lastValues[0] holds
                // the previous mean.
                float average = (oriValues[0] + oriValues[1] + oriValues[2]) / 3;

                float trend = average > lastValues[0] ? 1 : ((average < lastValues[0]) ? -1 : 0);

                // A reversal of direction marks an extremum at the previous mean: trend 1 after -1
                // stores it in axisHistory[0], and trend -1 after 1 stores it in axisHistory[1].
                // Two zero trends in a row also match, since -0 equals 0, and are stored in slot
                // 1.
                if (trend == -lastTrend[0]) { // 检测到波峰或波谷
                    int trendIndex = trend > 0 ? 0 : 1; // trend为1时为波峰，trend为-1时为波谷
                    axisHistory[trendIndex][0] = lastValues[0];
                    // The amplitude is the gap between the latest values in the two slots.
                    // Example: slot 0 at 215 and slot 1 at 200 give 15, above the threshold of 8.
                    float amplitude = Math.abs(axisHistory[trendIndex][0] - axisHistory[(1 - trendIndex)][0]);
                    amplitudeWindow.addLast(amplitude);
                    // The new amplitude is added before trimming at 20, so the window holds at
                    // most 19 amplitudes.
                    if (amplitudeWindow.size() >= 20) {
                        amplitudeWindow.removeFirst();
                    }
                    stepValid = false;
                    int total = 0;
                    for (Float item : amplitudeWindow) {
                        if (item > 2 && 40 > item) {
                            total++;
                        }
                    }
                    // stepValid needs at least a third of the window, by integer division, to lie
                    // between 2 and 40 exclusive. Example: 9 entries need 3, while a window of 1
                    // or 2 entries needs 0 and always passes.
                    if (total >= amplitudeWindow.size() / 3) {
                        stepValid = true;
                    }

                    // A step needs an amplitude above 8, more than 2/3 and under 3 times the
                    // previous one. notOppositeKind rejects an extremum of the opposite kind to the
                    // one that counted the last step.
                    boolean aboveTwoThirds = amplitude > lastAmplitude[0] * 2.0F / 3.0F;
                    boolean belowTriple = lastAmplitude[0] > amplitude / 3.0F;
                    boolean notOppositeKind = lastPeakSign != (1 - trendIndex);

                    if (amplitude > shakeThreshold && aboveTwoThirds && belowTriple && notOppositeKind) {
                        lastStepTime = System.currentTimeMillis();
                        // Extremes closer than 500 ms to the last counted step are ignored and
                        // move neither previousStepTime nor lastPeakSign.
                        if (lastStepTime - previousStepTime > 500) {
                            stepCount++;

                            if (lastLocation == null) {
                                // Without a stored fix, each step adds a random estimate:
                                // nextInt(20) gives 0 to 19, so distance is 0.45 to 0.64 and 0.90
                                // to 1.28 m is added.
                                double distance = (double) (new Random().nextInt(20) + 45) / 100;
                                Log.d(TAG, "onSensorChanged -- distance * 2 = " + distance * 2);
                                notifyDistance(distance * 2);
                            }

                            previousStepTime = lastStepTime;
                            // Later steps then need an extremum stored in this same slot, until a
                            // large amplitude that fails the ratio tests resets it to -1.
                            lastPeakSign = trendIndex;
                        }
                    } else if (amplitude > shakeThreshold) {
                        lastPeakSign = -1;
                    }

                    // Updated for every extremum, counted or not, so the ratio tests compare with
                    // the previous extremum's amplitude.
                    lastAmplitude[0] = amplitude;
                }
                lastTrend[0] = trend;
                lastValues[0] = average;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    void scheduleAlarm() {
        final AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Each delivery calls onStartCommand again; FLAG_UPDATE_CURRENT keeps one PendingIntent,
        // so rearming replaces the alarm.
        alarmIntent = PendingIntent.getService(this, 6, new Intent(this, MoveService.class), PendingIntent.FLAG_UPDATE_CURRENT);

        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, android.os.SystemClock.elapsedRealtime() + 5000,
                5000, alarmIntent);
    }

    public interface MoveServiceCreatedListener {
        void onServiceCreated(MoveService service);
    }

    public interface StepListener {
        void onPace(double paceMinutes);

        void onDuration(long mills);

        void onProgress(double totalDistance); // 单位：米
    }

    class MoveBinder extends Binder {
        MoveService getService() {
            return MoveService.this;
        }
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Replaces any running timer, so calling it twice does not leave two MoveTimerTasks; the first
     * tick comes after 1000 ms, then one every 1000 ms.
     */
    public void startMove(Challenge challenge) {
        this.challenge = challenge;
        Log.d(TAG, "startMove --> ");
        if (moveTimer != null) {
            moveTimer.purge();
            moveTimer.cancel();
            moveTimer = null;
        }

        if (moveTimerTask != null) {
            moveTimerTask.cancel();
            moveTimerTask = null;
        }

        moveTimer = new Timer();
        moveTimerTask = new MoveTimerTask(this, challenge);
        moveTimer.scheduleAtFixedRate(moveTimerTask, timerPeriod, timerPeriod);

        paused = false;

        moveStartTime = System.currentTimeMillis();
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    long moveStartTime;

    /**
     * Call once at the end of a run. buildResult must run before reset, because reset zeroes
     * totalDistance and challengeState, which the result reads.
     */
    public JSONObject finishMove() {
        if (!stateLocked) {
            challengeState = getChallengeState();
        }

        // These lists are static, so every registered listener is dropped, not only this run's.
        stepListeners.clear();
        serviceCreatedListeners.clear();
        ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(alarmIntent);

        // stopSelf leads to onDestroy later, which unregisters the location listener and calls
        // reset again.
        stopSelf();

        // Starts LocationService with WEATHER_ONE_SHOT 1, so it fetches live weather once and then
        // removes its updates.
        Intent intent = new Intent(getApplicationContext(), LocationService.class);
        intent.putExtra(ExtraKeys.WEATHER_ONE_SHOT, 1);
        startService(intent);

        JSONObject result = buildResult();

        reset();

        return result;
    }

    JSONObject buildResult() {
        JSONObject object = new JSONObject();
        // Pace in minutes becomes whole seconds before formatting, and the formatted text is split
        // on ":" into a string array. Example: 5.5 min gives 330 s.
        object.put("avgpace", TimeUtils.formatMinuteSecond((long) Math.floor(paceMinutes * 60)).split(":"));

        // 计算热量
        double calorie = Double.parseDouble(App.getInstance().getUser().getUd_weight()) * (totalDistance / 1000) * 1.036;
        // The parsed weight times kilometers times 1.036, rounded half up to two decimals.
        // Example: weight "60" and 5000 m give 60 × 5 × 1.036 = 310.8. A non-numeric weight makes
        // parseDouble throw.
        object.put("calorie", new BigDecimal(calorie).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        object.put("duration", durationMs);
        // Kilometers are truncated, not rounded, to whole tens of meters: 5239 m gives 523 / 100 =
        // 5.23, formatted "5.23".
        object.put("kilometers", String.format("%.2f", (double) ((int) (totalDistance / 10)) / 100));
        object.put("userid", App.getInstance().getUser().getUd_userid());
        object.put("runtime", TimeUtils.formatDateTime(System.currentTimeMillis()));
        // isLegalSpeed() returns false when a distance is run faster than its time bound below. The
        // state is then 2, otherwise challengeState.
        object.put("state", isLegalSpeed() ? challengeState : 2);

        return object;
    }

    /**
     * Resets only distance, challenge state, lastLocation, paused, the timers, the alarm reference
     * and the sensor registration. stepCount, durationMs, paceMinutes and the detector state keep
     * their values.
     */
    void reset() {
        challengeState = 0;
        totalDistance = 0;
        alarmIntent = null;
        lastLocation = null;
        paused = true;

        if (moveTimer != null) {
            moveTimer.purge();
            moveTimer.cancel();
            moveTimer = null;
        }

        if (moveTimerTask != null) {
            moveTimerTask.cancel();
            moveTimerTask = null;
        }

        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    /**
     * Every branch sets the same false, so the chain fails the run if any band holds. Example:
     * 6000 m in 700 s matches the band over 5000 m within 758 s and returns false, while 6000 m in
     * 800 s matches none and stays true.
     */
    boolean isLegalSpeed() {
        boolean legalSpeed = true;

        Log.d(TAG, "getLegalMaxSpeed -- > " + challengeState);

        // Whole seconds, truncated: 10999 ms counts as 10, so over 100 m it still falls in the
        // first band.
        int seconds = (int) (durationMs / 1000);

        if (totalDistance > 100 && seconds <= 10) {
            legalSpeed = false;
            Log.d(TAG, "getLegalMaxSpeed -- 1");
        } else if (totalDistance > 200 && seconds <= 20) {
            legalSpeed = false;
            Log.d(TAG, "getLegalMaxSpeed -- 1");
        } else if (totalDistance > 400 && seconds <= 44) {
            legalSpeed = false;
            Log.d(TAG, "getLegalMaxSpeed -- 1");
        } else if (totalDistance > 800 && seconds <= 102) {
            legalSpeed = false;
            Log.d(TAG, "getLegalMaxSpeed -- 1");
        } else if (totalDistance > 5000 && seconds <= 758) {
            legalSpeed = false;
            Log.d(TAG, "getLegalMaxSpeed -- 1");
        } else if (totalDistance > 10000 && seconds <= 1604) {
            legalSpeed = false;
            Log.d(TAG, "getLegalMaxSpeed -- 1");
        } else if (totalDistance > 21000 && seconds <= 3572) {
            legalSpeed = false;
            Log.d(TAG, "getLegalMaxSpeed -- 1");
        } else if (totalDistance > 42000 && seconds <= 7377) {
            legalSpeed = false;
            Log.d(TAG, "getLegalMaxSpeed -- 1");
        }

        return legalSpeed;
    }

    int getChallengeState() {
        // 无挑战或未达成条件时为1，达成时为0
        int state = 1;

        if (challenge == null) {
            return state;
        }

        // Types 0 and 1 apply the same test: the run fails when it took longer than ci_consuming
        // minutes or covered fewer than ci_kilometre km, and a zero limit disables that check.
        // Other types always return 0.
        switch (challenge.getCi_type()) {
            case 0: {
                // Example: ci_consuming 30 gives 1800000 ms, so a run of 1900000 ms returns 1
                // before the distance check is reached.
                if (durationMs > challenge.getCi_consuming() * 60 * 1000 && challenge.getCi_consuming() != 0) {
                    Log.d(TAG, "getChallengeState -- 1");
                    state = 1;
                } else if (totalDistance / 1000 < challenge.getCi_kilometre() && challenge.getCi_kilometre() != 0) {
                    Log.d(TAG, "getChallengeState -- 2");
                    state = 1;
                } else {
                    state = 0;
                }
                break;
            }
            case 1: {
                if (durationMs > challenge.getCi_consuming() * 60 * 1000 && challenge.getCi_consuming() != 0) {
                    Log.d(TAG, "getChallengeState -- 3");
                    state = 1;
                } else if (totalDistance / 1000 < challenge.getCi_kilometre() && challenge.getCi_kilometre() != 0) {
                    Log.d(TAG, "getChallengeState -- 4");
                    state = 1;
                } else {
                    state = 0;
                }
                break;
            }
            default:
                state = 0;
                break;
        }

        return state;
    }
}
