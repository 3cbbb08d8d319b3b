/*
 * Wraps an async HTTP client that sends form requests and shows a loading dialog while they run.
 * request turns a map into form parameters and tags a fresh HttpResponse with the current what
 * value. It then hands both to a ResponseHandler, which later fills the response, closes the
 * dialog and calls back. postJson packs a JSON value into a single "json" form field, and
 * downloadFile starts a DownloadThread. The setters return this so that calls can be chained.
 */
package com.ixvevex.paochao.http;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.ixvevex.paochao.dialog.LoadingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class HttpClient {

    String logTag = "AsyncHttpHandler";
    String charset = "UTF-8";
    /**
     * Ten seconds, in milliseconds.
     */
    int timeout = 10 * 1000;
    boolean showLoading = true;

    LoadingDialog loadingDialog;
    /**
     * Copied into each response so that a single callback can tell several requests apart.
     */
    int what;

    public HttpClient() {
    }


    /**
     * The Context constructors show the dialog at once, before any request is sent.
     */
    public HttpClient(Context context) {
        showLoadingDialog(context, "");
    }

    public HttpClient(Context context, String loadingMessage) {
        showLoadingDialog(context, loadingMessage);
    }

    public HttpClient setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public HttpClient setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    public HttpClient setWhat(int what) {
        this.what = what;
        return this;
    }

    /**
     * One dialog is reused per client. A new one is made only when the field is null, which
     * ResponseHandler restores after each finished request. show is skipped when the dialog is
     * already visible.
     */
    void showLoadingDialog(Context context, String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, message);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void postJson(String url, JSON json, HttpCallback callback) {

        Map<String, Object> params = new HashMap<String, Object>();

        // A JSON object is stamped with the current time in place, so the caller's own object
        // gains a "time" key.
        if (json instanceof  JSONObject) {
            ((JSONObject) json).put("time", System.currentTimeMillis());

            try {
                params.put("json", new String(json.toJSONString().getBytes(), charset));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (json instanceof JSONArray) {
            // An array cannot carry extra keys, so it is wrapped as an object holding "time" and
            // the array under "data".
            JSONObject object = new JSONObject();
            object.put("time", System.currentTimeMillis());
            object.put("data", json);
            params.put("json", object.toJSONString());
        }

        // If json was neither an object nor an array, params stays empty and the post carries no
        // form fields.
        post(url, params, callback);
    }

    public void post(String url, Map<String, Object> params, HttpCallback callback) {
        request(url, true, params, callback);
    }

    public void get(String url, Map<String, Object> params, HttpCallback callback) {
        request(url, false, params, callback);
    }

    public void request(final String url, final boolean isPost, Map<String, Object> params, final HttpCallback callback) {

        // The dialog is shown here only when the callback itself is an Activity or a support
        // Fragment. Other callbacks get a dialog only if a Context constructor already showed one.
        if (showLoading) {
            if (callback instanceof Activity) {
                showLoadingDialog((Context) callback, "");
            } else if (callback instanceof Fragment) {
                showLoadingDialog(((Fragment) callback).getActivity(), "");
            }
        }

        final HttpResponse response = new HttpResponse();
        response.setWhat(what);

        // A new async client is created for every request.
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        RequestParams requestParams = new RequestParams();

        // Null or empty params send no form fields; each pair that is sent is also logged.
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                requestParams.put(key, value);
                Log.w(logTag, String.format("execute -- >请求参数为：%s=%s ", key, value.toString()));
            }
        }

        if (isPost) {
            // Both branches hand this client to the handler so it can dismiss loadingDialog when
            // the request finishes.
            client.post(url, requestParams, new ResponseHandler(this, callback, response, url));
        } else {
            client.get(url, requestParams, new ResponseHandler(this, callback, response, url));
        }
    }

    public void downloadFile(final String downloadUrl, final String targetPath, final String fileName, final DownloadListener callback) {

        // Missing directories are created first so that the temporary file can be opened.
        File path = new File(targetPath);

        if (!path.exists()) {
            path.mkdirs();
        }

        // Data is written to the name plus ".tmp", and DownloadThread renames it when the download
        // completes.
        final File tempFile = new File(targetPath, fileName + ".tmp");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(tempFile);
        } catch (FileNotFoundException e) {
            // If the file cannot be opened, the error is reported right away on the caller's
            // thread and no thread is started.
            callback.onError(e);
            return;
        }

        new DownloadThread(this, downloadUrl, fos, callback, tempFile, targetPath, fileName).start();
    }

}
