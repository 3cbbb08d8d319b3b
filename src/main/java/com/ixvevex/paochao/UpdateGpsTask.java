/*
 * Runnable that turns a captured location's accuracy into signal-level text via GpsUtils and shows
 * it in the run screen's GPS label.
 */
package com.ixvevex.paochao;

import android.location.Location;
import android.widget.TextView;

import com.ixvevex.paochao.util.GpsUtils;

class UpdateGpsTask implements Runnable {
    final RunActivity activity;
    final Location location;

    /**
     * The location is fixed at construction, so the label shows that fix's accuracy even if newer
     * fixes arrive first.
     */
    UpdateGpsTask(RunActivity activity, Location location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void run() {
        ((TextView) this.activity.findView(R.id.run_tvGps)).setText(GpsUtils.getGpsSignalLevel(this.location.getAccuracy()));
    }
}
