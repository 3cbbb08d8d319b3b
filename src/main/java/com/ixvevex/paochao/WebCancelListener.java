/*
 * Cancel button of the GPS prompt built in WebinfoViewClient. It only dismisses the dialog, so no
 * run is started.
 */
package com.ixvevex.paochao;

import android.view.View;

import com.ixvevex.paochao.base.CustomAlertDialog;

class WebCancelListener implements View.OnClickListener {
    final WebinfoViewClient viewClient;
    final CustomAlertDialog.Builder dialog;

    WebCancelListener(WebinfoViewClient webinfoViewClient, CustomAlertDialog.Builder dialog) {
        this.viewClient = webinfoViewClient;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
