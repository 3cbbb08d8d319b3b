package com.ixvevex.paochao.fragment;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixvevex.paochao.util.ToastUtils;

class ScoreShopChromeClient extends WebChromeClient {
    final ScoreShopFragment fragment;

    ScoreShopChromeClient(ScoreShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
        // JavaScript alert() text is shown as a toast. confirm() releases the waiting script, and
        // returning true stops the WebView's own dialog.
        ToastUtils.showToast(fragment.getActivity(), str2);
        jsResult.confirm();
        return true;
    }
}
