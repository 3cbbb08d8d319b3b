/*
 * Writes a pace into the run screen's speed text as minutes and seconds, using ' and '' as the
 * marks.
 */
package com.ixvevex.paochao;

import android.widget.TextView;

import com.ixvevex.paochao.util.TimeUtils;

class SpeedUpdater implements Runnable {
    final RunActivity activity;
    final double speed;

    SpeedUpdater(RunActivity activity, double speed) {
        this.activity = activity;
        this.speed = speed;
    }

    @Override
    public void run() {
        // speed is taken as minutes: times 60, floored, gives whole seconds, e.g. 5.5 gives 330.
        // The formatted result must contain a ':' or split[1] throws.
        String[] split = TimeUtils.formatMinuteSecond((long) Math.floor(this.speed * 60.0d)).split(":");
        ((TextView) activity.findView(R.id.run_tvSpeed)).setText(split[0] + "'" + split[1] + "''");
    }
}
