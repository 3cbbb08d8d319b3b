/*
 * OK-button handler for the update dialog. It closes the dialog, then starts the download through
 * the owner's downloadUpdate, which shows the progress dialog.
 */
package com.ixvevex.paochao.util;

import android.view.View;

import com.ixvevex.paochao.base.CustomAlertDialog;

class UpdateClickListener implements View.OnClickListener {
    final UpdateChecker owner;
    final CustomAlertDialog.Builder dialog;

    UpdateClickListener(UpdateChecker owner, CustomAlertDialog.Builder dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        owner.downloadUpdate();
    }
}
