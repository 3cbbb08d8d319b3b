/*
 * Location helpers that turn a horizontal accuracy into a labelled signal strength, open the
 * location settings screen with a fallback, and report whether the GPS provider is on.
 */
package com.ixvevex.paochao.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class GpsUtils {


    /**
     * Smaller accuracy values mean a better fix. Up to 10 gives the strongest label, above 10 up
     * to 20 the middle one, and anything else (including NaN, which fails both comparisons) the
     * weakest. For example, 15 yields the middle label after the "GPS" and tab prefix.
     */
    public static String getGpsSignalLevel(double horizontalAccuracy){
        StringBuffer str = new StringBuffer();
        str.append("GPS\t");
        if (horizontalAccuracy <= 10d) {
            str.append("强");
        } else if (horizontalAccuracy > 10d && horizontalAccuracy <= 20d) {
            str.append("中");
        } else
            str.append("弱");
        return str.toString();
    }

    public static void openGpsSettings(Context context){

        Intent intent = new Intent();

        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no activity handles the location settings action, the same intent is retried with the
        // general settings action. A second failure is only printed.
        try{
            context.startActivity(intent);
        }catch (ActivityNotFoundException e){
            intent.setAction(Settings.ACTION_SETTINGS);
            try{
                context.startActivity(intent);
            }catch (Exception e2){
                e2.printStackTrace();
            }
        }
    }


    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        boolean gps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        return gps;

    }
}
