/*
 * Cancel button of a dialog on the scan result screen. It only dismisses the dialog, and no
 * request is sent.
 */
package com.ixvevex.paochao;

import android.view.View;

import com.ixvevex.paochao.base.CustomAlertDialog;

class SweepResultCancelListener implements View.OnClickListener {
    final SweepResultActivity activity;
    final CustomAlertDialog.Builder dialog;

    SweepResultCancelListener(SweepResultActivity sweepResultActivity, CustomAlertDialog.Builder dialog) {
        this.activity = sweepResultActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
