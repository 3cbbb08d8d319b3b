/*
 * Stateless conversions from durations and second counts to display values; integer division drops
 * partial seconds instead of rounding them.
 */
package com.ixvevex.paochao.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting for the run screen and run records. Durations are in milliseconds, paces in
 * seconds.
 */
public class TimeUtils {

    /**
     * Elapsed time as "HH:mm:ss"; hours go past 24.
     */
    public static String formatElapsedHms(long millis) {
        long seconds = millis / 1000;
        // For example, 3725000 ms is 3725 s, which gives "01:02:05".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * "m:ss" with exactly one ':', minutes not folded into hours: 330 gives "5:30".
     */
    public static String formatMinuteSecond(long seconds) {
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * {minutes, seconds} of a duration: 330000 gives {5, 30}.
     */
    public static int[] splitMinutesSeconds(int millis) {
        int seconds = millis / 1000;
        return new int[]{seconds / 60, seconds % 60};
    }

    /**
     * Minutes with a two-place fraction: 330000 gives 5.5.
     */
    public static double formatMinutesWithFraction(int millis) {
        // millis / 600 is hundredths of a minute, which is rounded and then divided by 100: 330000
        // gives 550, so 5.5; 100000 gives 166.67, which rounds to 167, so 1.67.
        return Math.round(millis / 600.0) / 100.0;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", the form the server's times use.
     */
    public static String formatDateTime(long millis) {
        // A new formatter is created on each call; it uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
