/*
 * Hooks the points shop WebView into its fragment through two shared fields. Page start and finish
 * show and dismiss the fragment's loadingDialog for remote pages. A load error sets the fragment's
 * loading flag and reveals its error layout. Link clicks are sorted by shouldOverrideUrlLoading
 * into WebinfoActivity launches or ordinary loads.
 */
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
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        // Local asset pages skip the dialog, and the same test in onPageFinished keeps show and
        // dismiss paired.
        if (!url.contains("file:///android_asset")) {
            fragment.loadingDialog.show();
        }
        super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // onResume hides the view before a reload.
        if (webView.getVisibility() == View.GONE) {
            webView.setVisibility(View.VISIBLE);
        }
        if (!url.contains("file:///android_asset")) {
            fragment.loadingDialog.dismiss();
        }
        super.onPageFinished(webView, url);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // loading makes the retry button (which calls onResume) reload the page.
        fragment.loading = true;
        // The error layout is looked up in the fragment's own view, so that view must exist and
        // contain R.id.ly_web_error.
        View errorView = fragment.getView().findViewById(R.id.ly_web_error);
        if (errorView.getVisibility() == View.GONE) {
            errorView.setVisibility(View.VISIBLE);
        }
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        String marker = null;
        // The markers are checked in this order, so a URL that contains several markers uses the
        // first one that matches.
        if (url.contains(WebUrl.SHOPPINGMALL)) {
            marker = WebUrl.SHOPPINGMALL;
        } else if (url.contains(WebUrl.SERVICEDETAILS)) {
            marker = WebUrl.SERVICEDETAILS;
        } else if (url.contains(WebUrl.EXCHANGELIST)) {
            marker = WebUrl.EXCHANGELIST;
        }
        if (marker == null) {
            // false lets this WebView load the URL itself.
            return false;
        }
        // The tail from the marker onward is appended after getHtmlurl() + "/home/".
        Intent intent = new Intent(fragment.getActivity(), WebinfoActivity.class);
        // Everything before the marker (scheme, host and path) is dropped, and the rest, query
        // included, follows getHtmlurl() + "/home/".
        intent.putExtra(ExtraKeys.WEB_URL, App.getInstance().getAppConfig().getHtmlurl() + "/home/" + url.substring(url.indexOf(marker)));
        // Uses request code 0; starting it from the fragment sends the result to the fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, 0);
        // true stops this WebView from loading the link.
        return true;
    }
}
