/*
 * Shows the points mall as a web page in a WebView, loading page 1 with 10 items for the logged-in
 * user from the configured HTML base URL. Loading progress and errors are handled by
 * ScoreShopWebViewClient and ScoreShopChromeClient. onResume reloads the page only when the
 * inherited loading flag is set, which happens on the first resume after the app's started flag,
 * after a tap on the error button, or, through onActivityResult, when request 0 returns OK.
 */
package com.ixvevex.paochao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixvevex.paochao.R;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.base.BaseFragment;
import com.ixvevex.paochao.dialog.LoadingDialog;

/**
 * 积分商城主界面
 */
public class ScoreShopFragment extends BaseFragment {

    boolean needsReload;
    LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_score_shop, container, false);
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingDialog = new LoadingDialog(getActivity());
        // Clears the loading flag so a resume reloads the page only after the app's started flag
        // sets it again.
        loading = false;
        findView(R.id.btn_error_click).setOnClickListener(this);
        WebView mWebView = (WebView) getView().findViewById(R.id.wv_web);
        String url = String.format("%s/home/IntegralMall?pageindex=1&pagesize=10&userid=%d", App.getInstance().getAppConfig().getHtmlurl(), App.getInstance().getUser().getUd_userid());
        mWebView.loadUrl(url);
        WebSettings settings = mWebView.getSettings();
        // The page needs JavaScript, and SINGLE_COLUMN lays its content out to fit the screen
        // width.
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.setWebViewClient(new ScoreShopWebViewClient(this));
        mWebView.setWebChromeClient(new ScoreShopChromeClient(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The only click listener set here is the error button, so any click retries through
        // onResume.
        onResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The app-wide started flag is consumed here: it is cleared at once, so only the first
        // resume after it is set forces a reload.
        if (App.getInstance().isStarted()) {
            App.getInstance().setStarted(false);
            loading = true;
        }
        if (loading) {
            loading = false;
            // Both the error layout and the WebView are hidden before the reload starts.
            if (getView().findViewById(R.id.ly_web_error).getVisibility() == View.VISIBLE) {
                getView().findViewById(R.id.ly_web_error).setVisibility(View.GONE);
            }
            if (getView().findViewById(R.id.wv_web).getVisibility() == View.VISIBLE) {
                getView().findViewById(R.id.wv_web).setVisibility(View.GONE);
            }
            WebView mWebView = (WebView) getView().findViewById(R.id.wv_web);
            mWebView.reload();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from request code 0 with RESULT_OK reloads the mall page.
        if (requestCode == 0 && resultCode == activity.RESULT_OK) {
            WebView mWebView = (WebView) getView().findViewById(R.id.wv_web);
            mWebView.reload();
        }
    }
}
