/*
 * Drives the web info screen's WebView. It shows and hides the activity's loading dialog around
 * loads of non-asset pages, and fills an empty title from the page. On a load error it sets the
 * reload flag and shows the error layout. shouldOverrideUrlLoading checks the URL against WebUrl
 * markers in a fixed order. Each match becomes a native action: starting a run or showing a GPS
 * prompt, posting an exchange record, or opening the station map or another WebinfoActivity.
 * Unmatched URLs load in the same WebView.
 */
package com.ixvevex.paochao;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvevex.paochao.constants.ExtraKeys;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.base.CustomAlertDialog;
import com.ixvevex.paochao.http.ApiUrls;
import com.ixvevex.paochao.http.HttpClient;
import com.ixvevex.paochao.entity.WebUrl;
import com.ixvevex.paochao.util.GpsUtils;

class WebinfoViewClient extends WebViewClient {
    final WebinfoActivity activity;

    WebinfoViewClient(WebinfoActivity webinfoActivity) {
        this.activity = webinfoActivity;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        // Local asset pages load without the loading dialog; the same test in onPageFinished keeps
        // show and dismiss paired.
        if (!url.contains("file:///android_asset")) {
            this.activity.loadingDialog.show();
        }
        super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // The title is filled only while it is still empty, so a title set earlier is kept.
        if (((TextView) this.activity.findView(R.id.title)).getText().equals("")) {
            // Titles of up to 11 characters are shown as they are. A title of 12 or more
            // characters, say 15, is replaced by a fixed label.
            if (webView.getTitle().length() < 12) {
                ((TextView) this.activity.findView(R.id.title)).setText(webView.getTitle());
            } else {
                ((TextView) this.activity.findView(R.id.title)).setText("页面详情");
            }
        }
        // A WebView that was set GONE becomes visible once a page finishes.
        if (webView.getVisibility() == View.GONE) {
            webView.setVisibility(View.VISIBLE);
        }
        if (!url.contains("file:///android_asset")) {
            this.activity.loadingDialog.dismiss();
        }
        super.onPageFinished(webView, url);
        // Only the about page gets the version. The page must define a getversion function, which
        // the javascript: URL calls with versionName quoted as a string.
        if (url.equals("file:///android_asset/html/about.html")) {
            try {
                webView.loadUrl("javascript:getversion('" + this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionName + "')");
            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, only the stack trace is printed and the page gets
                // no version.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // needsReload and the error layout are set on any load error.
        this.activity.needsReload = true;
        // Shows the error layout only if it is GONE; an INVISIBLE layout is left as it is.
        if (this.activity.findViewById(R.id.ly_web_error).getVisibility() == View.GONE) {
            this.activity.findViewById(R.id.ly_web_error).setVisibility(View.VISIBLE);
        }
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Log.d(this.activity.tag, "shouldOverrideUrlLoading -- >" + url);
        // DATACOMPLETE links are swallowed: returning true stops the load, and nothing else
        // happens.
        if (url.equals(WebUrl.DATACOMPLETE)) {
            return true;
        }
        // A link to the page already shown is left to the WebView (false), so it loads normally.
        if (url.equals(webView.getUrl())) {
            return false;
        }
        // Run link: without GPS the user gets a dialog with cancel and settings buttons. With GPS
        // on, RunActivity starts for a result with request code 0.
        if (url.equals(WebUrl.RUN)) {
            if (!GpsUtils.isGpsEnabled(this.activity.activity)) {
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this.activity.activity);
                builder.setTitle("GPS提示");
                builder.setContent("只有开启GPS才能记录运动，请开启<准确度高>GPS定位模式");
                builder.setCancelButton("取消", new WebCancelListener(this, builder));
                builder.setOkButton("去设置", new WebGpsSettingsListener(this, builder));
                builder.create().show();
            } else {
                Intent intent = new Intent(this.activity.getApplicationContext(), RunActivity.class);
                // The challenge is passed on only if this screen was itself opened with a
                // CHALLENGE extra.
                if (this.activity.getIntent().hasExtra(ExtraKeys.CHALLENGE)) {
                    intent.putExtra(ExtraKeys.CHALLENGE, this.activity.challenge);
                }
                this.activity.startActivityForResult(intent, 0);
            }
        } else if (url.contains(WebUrl.EXCHANGESERVICENOW)) {
            // EXCHANGESERVICENOW links are consumed with no action.
            return true;
        } else {
            // The remaining tests use contains() and run in this order, so a URL holding two
            // markers takes the earlier branch. For example, one with both EXCHANGECOMMODITYNOW
            // and INFORMATION posts an exchange.
            if (url.contains(WebUrl.EXCHANGECOMMODITYNOW)) {
                // arguments after the marker: goodid,number,station
                String[] split = url.substring(url.indexOf(WebUrl.EXCHANGECOMMODITYNOW) + WebUrl.EXCHANGECOMMODITYNOW.length() + 1, url.length()).split(",");
                // The +1 skips the one character right after the marker, so the marker followed by
                // "=12,3,7" gives goodid 12, number 3, station 7. Fewer than three comma parts
                // throws ArrayIndexOutOfBoundsException.
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("userid", App.getInstance().getUser().getUd_userid());
                jSONObject.put("goodid", split[0]);
                jSONObject.put("station", split[2]);
                jSONObject.put("number", split[1]);
                // The activity receives the response; the WebView loads nothing for this link.
                new HttpClient().postJson(ApiUrls.ADD_GOODS_AND_SERVICE_RECORD, jSONObject, this.activity);
            } else if (url.contains(WebUrl.PRIVACYPOLICY)) {
                Intent intent = new Intent(this.activity.getApplicationContext(), WebinfoActivity.class);
                intent.putExtra(ExtraKeys.WEB_URL, "file:///android_asset/html/privacyPolicy.html");
                this.activity.startActivity(intent);
            } else if (url.contains(WebUrl.EXCHANGESUCCESS_SERVICE)) {
                // The new page keeps the marker and everything after it, appended to the
                // configured html base plus "/home/". With base B and a link ending in X?id=5,
                // where X is the marker, this gives B/home/X?id=5.
                String substring = url.substring(url.indexOf(WebUrl.EXCHANGESUCCESS_SERVICE));
                Intent intent = new Intent(this.activity.getApplicationContext(), WebinfoActivity.class);
                intent.putExtra(ExtraKeys.WEB_URL, App.getInstance().getAppConfig().getHtmlurl() + "/home/" + substring);
                this.activity.startActivity(intent);
            } else if (url.contains(WebUrl.REGISTRATIONRESUL)) {
                // Built the same way as the service success page: base, then "/home/", then the
                // marker and its tail.
                String substring = url.substring(url.indexOf(WebUrl.REGISTRATIONRESUL));
                Intent intent = new Intent(this.activity.getApplicationContext(), WebinfoActivity.class);
                intent.putExtra(ExtraKeys.WEB_URL, App.getInstance().getAppConfig().getHtmlurl() + "/home/" + substring);
                this.activity.startActivity(intent);
            } else if (url.contains(WebUrl.LOCATESTATION)) {
                // Station links open the map screen; nothing from the URL is passed along.
                this.activity.startActivity(new Intent(this.activity.getApplicationContext(), StationMapActivty.class));
            } else if (url.contains(WebUrl.INFORMATION)) {
                Intent intent = new Intent(this.activity.getApplicationContext(), WebinfoActivity.class);
                // The substring runs from the marker to the end of the URL, the same as
                // substring(index).
                String substring = url.substring(url.indexOf(WebUrl.INFORMATION), url.length());
                intent.putExtra(ExtraKeys.WEB_URL, App.getInstance().getAppConfig().getHtmlurl() + "/home/" + substring);
                this.activity.startActivity(intent);
            } else {
                // Any other link loads in this same WebView. Returning true below keeps the
                // WebView from also loading it on its own.
                webView.loadUrl(url);
            }
        }
        // Every branch that reaches this point reports the URL as handled.
        return true;
    }
}
