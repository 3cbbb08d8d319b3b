/*
 * Sends a click on the scan result screen to its onBackPressed, like the system back key.
 */
package com.ixvevex.paochao;

import android.view.View;

class SweepResultBackListener implements View.OnClickListener {
    final SweepResultActivity activity;

    SweepResultBackListener(SweepResultActivity sweepResultActivity) {
        this.activity = sweepResultActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
