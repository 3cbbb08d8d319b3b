/*
 * Hosts a WebView whose page is picked from intent extras: challenge, activity, award, exchange
 * URL or plain URL, tested in that order. When a challenge opens, run records stored locally are
 * uploaded, and the store is cleared once the upload succeeds. A successful goods exchange opens
 * another instance on a success page, then refreshes the stored user profile. Responses are told
 * apart by URL in the BaseActivity callbacks.
 */
package com.ixvevex.paochao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvevex.paochao.constants.ExtraKeys;
import com.ixvevex.paochao.constants.PrefKeys;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.base.BaseActivity;
import com.ixvevex.paochao.dialog.LoadingDialog;
import com.ixvevex.paochao.http.ApiUrls;
import com.ixvevex.paochao.http.HttpClient;
import com.ixvevex.paochao.http.HttpResponse;
import com.ixvevex.paochao.entity.ActivityEntity;
import com.ixvevex.paochao.entity.AwardEntity;
import com.ixvevex.paochao.entity.Task.Challenge;
import com.ixvevex.paochao.entity.User;
import com.ixvevex.paochao.util.PrefUtils;
import com.ixvevex.paochao.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class WebinfoActivity extends BaseActivity {

    LoadingDialog loadingDialog;
    ActionBarActivity actionBarHost;
    Challenge challenge;
    ActivityEntity activityEntity;
    AwardEntity award;
    /**
     * onResume reloads only while this is true and clears it at once, so later calls to onResume
     * reload only if something sets it again.
     */
    boolean needsReload = true;

    @Override
    public void onSuccess(HttpResponse result, String url) {
        super.onSuccess(result, url);
        if (url.equals("https://www.runapp.example:666/PCWebService.asmx/saveChallengeRecord")) {
            // Clearing RUN_DATA after a successful upload keeps the same records from being sent
            // again on the next challenge.
            PrefUtils.putObject(getApplicationContext(), PrefKeys.RUN_DATA, null);
        } else if (url.equals(ApiUrls.ADD_GOODS_AND_SERVICE_RECORD)) {
            ToastUtils.showToast(getApplicationContext(), "物品兑换成功！");
            JSONObject obj = JSON.parseObject(result.getData());
            Intent intent = new Intent(getApplicationContext(), WebinfoActivity.class);
            try {
                // The success page takes its parameters from the response. The name and QR URL are
                // URL-encoded, and the overtime is cut to its first ten characters.
                intent.putExtra(ExtraKeys.EXCHANGE_URL, String.format("%s/home/ExchangeSuccess_Service?image=%s&number=%d&sid=%d&qrurl=%s&time=%s&sy=%d&isget=0&name=%s", App.getInstance().getAppConfig().getHtmlurl(), obj.getString("gi_image"), obj.getInteger("gir_convertnum"), obj.getInteger("gi_id"), URLEncoder.encode(obj.getString("ger_qrurl"), "utf-8"), obj.getString("ger_overtime").substring(0, 10), obj.getInteger("gi_credits"), URLEncoder.encode(obj.getString("gi_name"), "utf-8")));
                startActivity(intent);
                // RESULT_OK is set only when the URL was built; an encoding failure skips both the
                // new screen and the result.
                setResult(RESULT_OK);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // After the exchange, the profile is fetched again without a loading dialog, and its
            // response is handled in the branch below.
            JSONObject obj2 = new JSONObject();
            obj2.put("ud_userid", App.getInstance().getUser().getUd_userid());
            HttpClient hc = new HttpClient();
            hc.setShowLoading(false);
            hc.postJson("https://www.runapp.example:666/PCWebService.asmx/savePersonalData", obj2, this);
        } else if (url.equals("https://www.runapp.example:666/PCWebService.asmx/savePersonalData")) {
            User user = JSONObject.parseObject(result.getData(), User.class);
            // The profile from the server carries no login details, so they are copied over before
            // replacing the app user. Accounts without a username keep uae_type and keyseri;
            // others keep username and password.
            if (App.getInstance().getUser().getUsername() == null || App.getInstance().getUser().getUsername().equals("")) {
                user.setUae_type(App.getInstance().getUser().getUae_type());
                user.setKeyseri(App.getInstance().getUser().getKeyseri());
            } else {
                user.setUsername(App.getInstance().getUser().getUsername());
                user.setPassword(App.getInstance().getUser().getPassword());
            }
            App.getInstance().setUser(user);
        }
    }

    @Override
    public void onFailure(HttpResponse result, String url) {
        super.onFailure(result, url);
        if (url.equals("https://www.runapp.example:666/PCWebService.asmx/saveChallengeRecord")) {
            if (result.getStatus() != HttpResponse.ResultCode.FAILURE) {
            }
        }
        // Any request ending with status FAILURE shows the network toast, whatever its URL.
        if (result.getStatus() == HttpResponse.ResultCode.FAILURE) {
            ToastUtils.showToast(getApplicationContext(), "网络异常，请检查网络");
        }
    }

    boolean loadPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webinfo);
        // The page load is requested before the settings and the two clients are applied in
        // setupWebView.
        loadContent();
        setupWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsReload) {
            needsReload = false;
            // Both the error layout and the WebView are hidden before the reload, so neither stays
            // on screen while the page loads.
            if (findViewById(R.id.ly_web_error).getVisibility() == View.VISIBLE) {
                findViewById(R.id.ly_web_error).setVisibility(View.GONE);
            }
            if (findViewById(R.id.wv_web).getVisibility() == View.VISIBLE) {
                findViewById(R.id.wv_web).setVisibility(View.GONE);
            }
            ((WebView) findViewById(R.id.wv_web)).reload();
        }
    }

    void loadContent() {
        if (getIntent().hasExtra(ExtraKeys.TITLE)) {
            ((TextView) findView(R.id.title)).setText(getIntent().getStringExtra(ExtraKeys.TITLE));
        } else {
            ((TextView) findView(R.id.title)).setText("");
        }
        loadingDialog = new LoadingDialog(this);
        WebView wv = (WebView) findViewById(R.id.wv_web);
        // Only the first extra found decides the page; with none of them present, nothing is
        // loaded.
        if (getIntent().hasExtra(ExtraKeys.CHALLENGE)) {//过关斩将
            challenge = (Challenge) getIntent().getSerializableExtra(ExtraKeys.CHALLENGE);
            ((TextView) findView(R.id.title)).setText(challenge.getCi_name());
            wv.loadUrl(String.format("%s/Home/one?userid=%d&challengeid=%d", App.getInstance().getAppConfig().getHtmlurl(), App.getInstance().getUser().getUd_userid(), challenge.getCi_id()));
        } else if (getIntent().hasExtra(ExtraKeys.ACTIVITY)) {//活动
            activityEntity = (ActivityEntity) getIntent().getSerializableExtra(ExtraKeys.ACTIVITY);
            ((TextView) findView(R.id.title)).setText(activityEntity.ay_name);
            // Activity URLs containing the app's own web host are replaced by a detail page built
            // from the configured base URL, user id and ay_id; any other URL is loaded as given.
            if (activityEntity.ay_url.contains("www.runapp.example")) {
                wv.loadUrl(String.format("%s/Home/ActivityDetails?userid=%d&ay_id=%d", App.getInstance().getAppConfig().getHtmlurl(), App.getInstance().getUser().getUd_userid(), activityEntity.ay_id));
            } else {
                wv.loadUrl(activityEntity.ay_url);
            }
        } else if (getIntent().hasExtra(ExtraKeys.AWARD)) {//奖品
            award = (AwardEntity) getIntent().getSerializableExtra(ExtraKeys.AWARD);
            wv.loadUrl(String.format("%s/Home/PhysicalDetails?mrid=%d", App.getInstance().getAppConfig().getHtmlurl(), award.mr_id));
        } else if (getIntent().hasExtra(ExtraKeys.EXCHANGE_URL)) {//打开物品兑换url
            wv.loadUrl(getIntent().getStringExtra(ExtraKeys.EXCHANGE_URL));
        } else if (getIntent().hasExtra(ExtraKeys.WEB_URL)) {
            wv.loadUrl(getIntent().getStringExtra(ExtraKeys.WEB_URL));
        }
    }

    void setupWebView() {
        // Saved run records are copied into a JSONArray for posting. They are sent only when there
        // is at least one record and a challenge is being opened.
        List<JSONObject> unsavedProgress=PrefUtils.getList(getApplicationContext(), PrefKeys.RUN_DATA, JSONObject.class);
        JSONArray records=new JSONArray();
        for(JSONObject record:unsavedProgress){
            records.add(record);
        }
        if (unsavedProgress.size() > 0 && getIntent().hasExtra(ExtraKeys.CHALLENGE)) {
            HttpClient hc = new HttpClient();
            hc.setShowLoading(false);
            hc.postJson("https://www.runapp.example:666/PCWebService.asmx/saveChallengeRecord", records, this);
        }
        findView(R.id.btn_error_click).setOnClickListener(this);
        WebView wv = (WebView) findViewById(R.id.wv_web);
        WebSettings webSetting = wv.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        // A wide viewport combined with overview mode makes pages start zoomed out to the full
        // page width.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.setWebViewClient(new WebinfoViewClient(this));
        wv.setWebChromeClient(new WebinfoChromeClient(this));
        findView(R.id.back).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK and non-null data reloads the page; every other
        // result is ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 0:
                    ((WebView) findViewById(R.id.wv_web)).reload();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_error_click:
                // The retry button reuses onResume, so it reloads only while needsReload is true.
                onResume();
                break;
            default:
                break;
        }
    }
}
