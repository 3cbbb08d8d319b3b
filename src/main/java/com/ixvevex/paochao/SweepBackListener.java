/*
 * Sends a click to the scan activity's onBackPressed, so the view acts like the system back key.
 */
package com.ixvevex.paochao;

import android.view.View;

class SweepBackListener implements View.OnClickListener {
    final SweepActivity activity;

    SweepBackListener(SweepActivity sweepActivity) {
        this.activity = sweepActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
