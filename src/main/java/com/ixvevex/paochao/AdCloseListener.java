/*
 * Closes the ad screen on a click. It sets RESULT_OK first so the result is ready for the caller,
 * then finishes the activity.
 */
package com.ixvevex.paochao;

import android.app.Activity;
import android.view.View;

class AdCloseListener implements View.OnClickListener {
    final AdActivity activity;

    AdCloseListener(AdActivity adActivity) {
        this.activity = adActivity;
    }

    @Override
    public void onClick(View view) {
        // WelecomeActivity checks for RESULT_OK before moving on.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
