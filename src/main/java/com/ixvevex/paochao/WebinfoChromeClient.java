/*
 * Replaces the WebView's JavaScript alert dialog with a toast of the alert message. confirm() is
 * called at once so the page's script continues, and returning true tells the WebView the alert is
 * handled.
 */
package com.ixvevex.paochao;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixvevex.paochao.util.ToastUtils;

class WebinfoChromeClient extends WebChromeClient {
    final WebinfoActivity activity;

    WebinfoChromeClient(WebinfoActivity webinfoActivity) {
        this.activity = webinfoActivity;
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        ToastUtils.showToast(this.activity.getApplicationContext(), message);
        jsResult.confirm();
        return true;
    }
}
