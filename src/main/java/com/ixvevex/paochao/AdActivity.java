/*
 * Shows a web page in a WebView with JavaScript on and zoom off, and gives a close button a
 * listener that receives this activity.
 */
package com.ixvevex.paochao;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixvevex.paochao.base.BaseActivity;
import com.ixvevex.paochao.constants.ExtraKeys;

/**
 * 广告页
 * 
 */
public class AdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);

        WebView wvAd = (WebView) findViewById(R.id.wv_ad);
        WebSettings settings = wvAd.getSettings();
        settings.setJavaScriptEnabled(true);//设置WebView属性,可运行JavaScript脚本。
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // Wide viewport plus overview mode make the page lay out at its own declared width and
        // start zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // The page address comes only from the launching intent's ExtraKeys.AD_URL extra.
        wvAd.loadUrl(getIntent().getStringExtra(ExtraKeys.AD_URL));

        findView(R.id.ib_close).setOnClickListener(new AdCloseListener(this));
    }

}
