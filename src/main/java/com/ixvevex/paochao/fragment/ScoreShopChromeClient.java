/*
 * Turns JavaScript alert() calls from the points shop page into toasts on the fragment's activity
 * instead of WebView dialogs.
 */
package com.ixvevex.paochao.fragment;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixvevex.paochao.util.ToastUtils;

class ScoreShopChromeClient extends WebChromeClient {
    /**
     * The toast takes its context from fragment.getActivity() at the moment of the alert, so the
     * fragment must still be attached.
     */
    final ScoreShopFragment fragment;

    ScoreShopChromeClient(ScoreShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // JavaScript alert() text is shown as a toast. confirm() releases the waiting script, and
        // returning true stops the WebView's own dialog.
        ToastUtils.showToast(fragment.getActivity(), message);
        result.confirm();
        return true;
    }
}
