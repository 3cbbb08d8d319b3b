/*
 * Closes the custom dialog and then runs the activity's back navigation, so one click both removes
 * the dialog and leaves or steps back from the run screen.
 */
package com.ixvevex.paochao;

import android.view.View;

import com.ixvevex.paochao.base.CustomAlertDialog;

class BackClickListener implements View.OnClickListener {
    final RunActivity activity;
    final CustomAlertDialog.Builder dialog;

    BackClickListener(RunActivity activity, CustomAlertDialog.Builder builder) {
        this.activity = activity;
        this.dialog = builder;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.activity.onBackPressed();
    }
}
