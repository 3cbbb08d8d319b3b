/*
 * Click handler that only dismisses the given dialog; it leaves the run activity's state
 * unchanged.
 */
package com.ixvevex.paochao;

import android.view.View;

import com.ixvevex.paochao.base.CustomAlertDialog;

class DialogDismissClickListener implements View.OnClickListener {
    final RunActivity activity;
    final CustomAlertDialog.Builder dialog;

    DialogDismissClickListener(RunActivity activity, CustomAlertDialog.Builder builder) {
        this.activity = activity;
        this.dialog = builder;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
