/*
 * Runnable that shows a captured elapsed time on the run screen's total-time label, formatted by
 * TimeUtils.formatElapsedHms.
 */
package com.ixvevex.paochao;

import android.widget.TextView;

import com.ixvevex.paochao.util.TimeUtils;

class UpdateTimeTask implements Runnable {
    final RunActivity activity;
    final long time;

    UpdateTimeTask(RunActivity activity, long time) {
        this.activity = activity;
        this.time = time;
    }

    @Override
    public void run() {
        ((TextView) this.activity.findView(R.id.run_tvTotalTime)).setText(TimeUtils.formatElapsedHms(this.time));
    }
}
