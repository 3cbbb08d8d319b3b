/*
 * Background thread that downloads the update APK through its owner, waits two seconds, asks the
 * owner to install the file and then closes the progress dialog.
 */
package com.ixvevex.paochao.util;

import android.app.ProgressDialog;

import java.io.File;

class DownloadThread extends Thread {
    final UpdateChecker owner;
    final ProgressDialog progressDialog;

    DownloadThread(UpdateChecker owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    public void run() {
        try {
            File apk = owner.downloadFile(owner.config.downloadUrl, progressDialog);
            sleep(2000);
            owner.installApk(apk);
            progressDialog.dismiss();
        } catch (Exception e) {
            // On any exception the dialog is closed and the failure toast is posted through
            // runOnUiThread, because a Toast has to be shown on the UI thread.
            progressDialog.dismiss();
            owner.activity.runOnUiThread(new DownloadFailToast(this));
            e.printStackTrace();
        }
    }
}
