/*
 * Cancel-button handler for the update dialog. It closes the dialog, then either ends the app when
 * the config demands a forced exit or hands control back through the config's onCancel.
 */
package com.ixvevex.paochao.util;

import android.view.View;

import com.ixvevex.paochao.app.ActivityStack;
import com.ixvevex.paochao.base.CustomAlertDialog;

class ExitClickListener implements View.OnClickListener {
    final UpdateChecker owner;
    final CustomAlertDialog.Builder dialog;

    ExitClickListener(UpdateChecker owner, CustomAlertDialog.Builder dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        // On the forced path the current activity is finished, ActivityStack's finishAll is called
        // and the process is killed.
        if (owner.config.forceExit) {
            owner.activity.finish();
            ActivityStack.getInstance().finishAll();
            android.os.Process.killProcess(android.os.Process.myPid());

            System.exit(0);
        } else {
            owner.config.onCancel();
        }
    }
}
