/*
 * Settings button of the GPS prompt. It dismisses the dialog, then opens the GPS settings through
 * GpsUtils.
 */
package com.ixvevex.paochao;

import android.view.View;

import com.ixvevex.paochao.base.CustomAlertDialog;
import com.ixvevex.paochao.util.GpsUtils;

class WebGpsSettingsListener implements View.OnClickListener {
    final WebinfoViewClient viewClient;
    final CustomAlertDialog.Builder dialog;

    WebGpsSettingsListener(WebinfoViewClient webinfoViewClient, CustomAlertDialog.Builder dialog) {
        this.viewClient = webinfoViewClient;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // The context used is the web activity's own activity field.
        GpsUtils.openGpsSettings(this.viewClient.activity.activity);
    }
}
