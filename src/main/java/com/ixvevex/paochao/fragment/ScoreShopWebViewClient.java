package com.ixvevex.paochao.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvevex.paochao.R;
import com.ixvevex.paochao.WebinfoActivity;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.constants.ExtraKeys;
import com.ixvevex.paochao.entity.WebUrl;

/**
 * Loading, error and link handling of the points shop page. Goods, service and exchange-list links
 * open in WebinfoActivity for a result, so the shop reloads after an exchange there; other links
 * load in this view.
 */
class ScoreShopWebViewClient extends WebViewClient {
    final ScoreShopFragment fragment;

    ScoreShopWebViewClient(ScoreShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        if (!str.contains("file:///android_asset")) {
            fragment.mallHelper.show();
        }
        super.onPageStarted(webView, str, bitmap);
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        // onResume hides the view before a reload.
        if (webView.getVisibility() == View.GONE) {
            webView.setVisibility(View.VISIBLE);
        }
        if (!str.contains("file:///android_asset")) {
            fragment.mallHelper.dismiss();
        }
        super.onPageFinished(webView, str);
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        // loading makes the retry button (which calls onResume) reload the page.
        fragment.loading = true;
        View errorView = fragment.getView().findViewById(R.id.ly_web_error);
        if (errorView.getVisibility() == View.GONE) {
            errorView.setVisibility(View.VISIBLE);
        }
        super.onReceivedError(webView, i, str, str2);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        String marker = null;
        if (str.contains(WebUrl.SHOPPINGMALL)) {
            marker = WebUrl.SHOPPINGMALL;
        } else if (str.contains(WebUrl.SERVICEDETAILS)) {
            marker = WebUrl.SERVICEDETAILS;
        } else if (str.contains(WebUrl.EXCHANGELIST)) {
            marker = WebUrl.EXCHANGELIST;
        }
        if (marker == null) {
            return false;
        }
        // The tail from the marker onward is appended after getHtmlurl() + "/home/".
        Intent intent = new Intent(fragment.getActivity(), WebinfoActivity.class);
        intent.putExtra(ExtraKeys.WEB_URL, App.getInstance().getAppConfig().getHtmlurl() + "/home/" + str.substring(str.indexOf(marker)));
        fragment.startActivityForResult(intent, 0);
        return true;
    }
}
