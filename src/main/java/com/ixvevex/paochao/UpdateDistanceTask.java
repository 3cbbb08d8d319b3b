/*
 * Runnable that shows a captured distance value on the run screen's total-distance label.
 */
package com.ixvevex.paochao;

import android.widget.TextView;

class UpdateDistanceTask implements Runnable {
    final RunActivity activity;
    final double distance;

    UpdateDistanceTask(RunActivity activity, double distance) {
        this.activity = activity;
        this.distance = distance;
    }

    /**
     * The value is divided by 1000 and truncated to two decimals: 12345 becomes 1234 after the int
     * cast, then 12.34.
     */
    @Override
    public void run() {
        ((TextView) this.activity.findView(R.id.run_tvTotalDistance)).setText(String.format("%.2f", ((int) (this.distance / 10.0d)) / 100.0d));
    }
}
