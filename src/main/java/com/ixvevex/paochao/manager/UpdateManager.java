/*
 * One instance is the HTTP callback for the version check, the download listener for the apk, and
 * the UI-thread Runnable that ends the download. checkUpdate() comes first. onSuccess then stores
 * downloadUrl, the dialog's download() sets progressDialog and apkDir, and run() reads them. run()
 * therefore relies on download() having happened.
 */
package com.ixvevex.paochao.manager;

import android.app.Activity;
import android.app.ProgressDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevex.paochao.R;
import com.ixvevex.paochao.http.ApiUrls;
import com.ixvevex.paochao.http.DownloadListener;
import com.ixvevex.paochao.http.HttpCallback;
import com.ixvevex.paochao.http.HttpClient;
import com.ixvevex.paochao.http.HttpResponse;
import com.ixvevex.paochao.util.AppUtils;
import com.ixvevex.paochao.util.ToastUtils;
import com.ixvevex.paochao.util.UpdateChecker;

import java.io.File;

/**
 * Launch-time update check. Asks GetVersion; when the server names another version, offers it in
 * UpdateChecker's dialog (a forced update's cancel leaves the app there). "更新" downloads the apk
 * through HttpClient.downloadFile under a progress dialog and installs it with AppUtils.installApk.
 */
public class UpdateManager implements HttpCallback, DownloadListener, Runnable {

    static final String APK_NAME = "paochao.apk";

    final Activity activity;
    String downloadUrl;
    File apkDir;
    ProgressDialog progressDialog;
    Throwable error;

    UpdateManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new manager on every call, so no state carries over from one check to the next.
     */
    public static UpdateManager getInstance(Activity activity) {
        return new UpdateManager(activity);
    }

    public void checkUpdate() {
        JSONObject params = new JSONObject();
        // vn_type is always sent as "1".
        params.put("vn_type", "1");
        new HttpClient().setShowLoading(false).postJson(ApiUrls.GET_VERSION, params, this);
    }

    @Override
    public void onSuccess(HttpResponse response, String url) {
        // The response data is parsed as a JSON object, and a null result ends the check quietly.
        JSONObject obj = JSON.parseObject(response.getData());
        // The answer may come after the splash screen has gone; a dialog needs a live window.
        if (obj == null || activity.isFinishing()) {
            return;
        }
        String version = obj.getString("vn_number");
        downloadUrl = obj.getString("vn_url");
        // The fixed text has vn_number and vn_description inserted, and a missing field appears as
        // "null".
        String message = "检测到最新版本" + version + "，是否立即更新？\n本版本优化如下\n"
                + obj.getString("vn_description");
        // The update is forced only when vn_isforce equals 1; any other number makes it optional.
        UpdateConfig config = new UpdateConfig(version, message, downloadUrl, obj.getInteger("vn_isforce") == 1);
        new UpdateDialog(this, config).checkUpdate();
    }

    /**
     * A failed check stays silent.
     */
    @Override
    public void onFailure(HttpResponse response, String url) {
    }

    /**
     * Called for the version request too, before any download has started.
     */
    @Override
    public void onProgress(long max, long progress) {
        if (progressDialog != null) {
            // Both values are cast to int, so only sizes below 2^31 bytes carry over unchanged.
            progressDialog.setMax((int) max);
            progressDialog.setProgress((int) progress);
        }
    }

    void download() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progressbar_color));
        progressDialog.setCancelable(false);
        // Not cancelable, so the user waits until the download ends and run() dismisses it.
        progressDialog.show();

        // The app's own folder, where no other app can replace the package before it is installed.
        apkDir = activity.getFilesDir();
        // Writes apkDir/paochao.apk and reports back through this manager's onProgress, onError
        // and onComplete.
        new HttpClient().downloadFile(downloadUrl, apkDir.getPath(), APK_NAME, this);
    }

    @Override
    public void onError(Throwable throwable) {
        error = throwable;
        // error is set before posting, so run() sees it and shows the failure instead of
        // installing.
        activity.runOnUiThread(this);
    }

    @Override
    public void onComplete() {
        // runOnUiThread runs run() at once when already on the UI thread and posts it there
        // otherwise.
        activity.runOnUiThread(this);
    }

    /**
     * Runs on the UI thread once the download has ended.
     */
    @Override
    public void run() {
        progressDialog.dismiss();
        if (error == null) {
            // Installs the file that download() wrote, from the same folder and under the same
            // name.
            AppUtils.installApk(activity, new File(apkDir, APK_NAME));
        } else {
            error.printStackTrace();
            ToastUtils.showToast(activity, "下载新版本失败");
        }
    }

    /**
     * UpdateChecker's dialog, with its "更新" button sent to this manager's download.
     */
    static class UpdateDialog extends UpdateChecker {
        final UpdateManager manager;

        UpdateDialog(UpdateManager manager, UpdateChecker.DialogConfig config) {
            super(manager.activity, config);
            this.manager = manager;
        }

        @Override
        protected void downloadUpdate() {
            // This is the base dialog's update action, and it starts the progress dialog and the
            // download.
            manager.download();
        }
    }

    /**
     * The dialog's texts; cancelling an optional update only closes the dialog.
     */
    static class UpdateConfig extends UpdateChecker.DialogConfig {

        UpdateConfig(String version, String message, String downloadUrl, boolean forceExit) {
            super(version, message, downloadUrl, forceExit);
        }

        @Override
        public void onCancel() {
        }
    }
}
