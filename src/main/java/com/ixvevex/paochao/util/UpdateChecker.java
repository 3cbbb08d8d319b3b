/*
 * Runs an in-app update. It compares the installed version name with the version in a DialogConfig
 * and shows a dialog that cannot be cancelled when they differ. On confirmation it downloads the
 * APK behind a progress dialog and launches the installer. ExitClickListener, UpdateClickListener,
 * DownloadThread and DownloadFailToast read the package-private activity and config fields and
 * call downloadUpdate, downloadFile and installApk. The flow is checkUpdate, then a dialog button,
 * then the download thread.
 */
package com.ixvevex.paochao.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import com.ixvevex.paochao.R;
import com.ixvevex.paochao.base.CustomAlertDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateChecker {

    Activity activity;

    DialogConfig config;

    private final String APK_NAME = "paochao.apk";

    /**
     * Set once in the constructor from AppUtils.getVersionName, which returns an empty string
     * rather than null.
     */
    private String localVersion = null;

    public UpdateChecker(Activity activity, DialogConfig config) {
        this.activity = activity;
        this.config = config;
        localVersion = AppUtils.getVersionName(activity);
    }

    public void checkUpdate() {
        // An exact string match counts as up to date and goes straight to onCancel. Any
        // difference, including a null config version, shows the dialog.
        if (localVersion.equals(config.version)) {
            config.onCancel();
        } else {
            showUpdateDialog();
        }
    }

    protected void showUpdateDialog() {
        String cancelMsg = "取消";
        if (config.forceExit) {
            cancelMsg = "退出程序";
        }

        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this.activity);
        builder.setTitle("检查更新");
        builder.setContent(config.message);

        builder.setCancelButton(cancelMsg, new ExitClickListener(this, builder));
        builder.setOkButton("更新", new UpdateClickListener(this, builder));

        Dialog dialog = builder.create();
        // The dialog cannot be dismissed with the back key or an outside touch, so the user must
        // pick one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Called from the OK button on the UI thread. It shows a horizontal progress dialog and passes
     * the slow network work to DownloadThread.
     */
    protected void downloadUpdate() {
        ProgressDialog progressDialog = new ProgressDialog(this.activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progressbar_color));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.show();

        new DownloadThread(this, progressDialog).start();
    }

    protected void installApk(File filepath) {
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(filepath), "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * Streams the URL into APK_NAME, overwriting any earlier download, with a 5 second connect
     * timeout. It throws on any network or I/O failure so that DownloadThread can report it.
     */
    protected File downloadFile(String apkUrl, ProgressDialog pd) throws Exception {
        // The app's own folder, where no other app can replace the package before it is installed.
        File dir = this.activity.getFilesDir();
        File filepath = new File(dir.getPath(), APK_NAME);

        int length;
        byte[] bs = new byte[1024];
        URL url = new URL(apkUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);

        // The progress maximum is the server's content length, which is -1 when unknown. Progress
        // is the running byte total after each read of up to 1024 bytes.
        pd.setMax(conn.getContentLength());

        InputStream in = conn.getInputStream();
        FileOutputStream out = new FileOutputStream(filepath);
        BufferedInputStream bis = new BufferedInputStream(in);
        int count = 0;
        while ((length = bis.read(bs)) != -1) {
            out.write(bs, 0, length);
            count += length;
            pd.setProgress(count);
        }
        out.close();
        bis.close();
        in.close();
        return filepath;
    }

    /**
     * Update description supplied by the caller. version, message and downloadUrl are read by this
     * class and its listeners. onCancel is the continuation that runs when no update is needed or
     * the user cancels without forceExit.
     */
    public abstract static class DialogConfig {
        String version = null;
        String message = null;
        String downloadUrl = null;
        public boolean forceExit = false;

        public DialogConfig(String version, String message, String downloadUrl, boolean forceExit) {
            this.version = version;
            this.message = message;
            this.downloadUrl = downloadUrl;
            this.forceExit = forceExit;
        }

        public DialogConfig() {
        }

        public abstract void onCancel();
    }
}
