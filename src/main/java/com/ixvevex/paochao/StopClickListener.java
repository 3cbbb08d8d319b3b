/*
 * Click handler that dismisses the confirmation dialog and then asks RunActivity to save the run
 * record.
 */
package com.ixvevex.paochao;

import android.view.View;

import com.ixvevex.paochao.base.CustomAlertDialog;

class StopClickListener implements View.OnClickListener {
    final RunActivity activity;
    final CustomAlertDialog.Builder dialog;

    StopClickListener(RunActivity activity, CustomAlertDialog.Builder builder) {
        this.activity = activity;
        this.dialog = builder;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it is gone before saving starts.
        this.dialog.dismiss();
        this.activity.saveRecord();
    }
}
