/*
 * Sends feedback text to the server together with the user id, the app's version name and the
 * fixed platform string "android". setupViews wires the title, back and send buttons to onClick,
 * which checks the text and posts it. Success toasts a thank-you and closes the page through
 * onBackPressed. A FAILURE status shows a network error toast.
 */
package com.ixvevex.paochao;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.base.BaseActivity;
import com.ixvevex.paochao.http.HttpClient;
import com.ixvevex.paochao.http.HttpResponse;
import com.ixvevex.paochao.util.ToastUtils;

/**
 * 意见反馈
 * 
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        setupViews();

    }

    @Override
    public void onSuccess(HttpResponse response, String url) {
        super.onSuccess(response, url);
        ToastUtils.showToast(getApplicationContext(), "您的意见已提交，我们会及时查看！");
        onBackPressed();//关闭当前activity
    }

    @Override
    public void onFailure(HttpResponse response, String url) {
        super.onFailure(response, url);
        // Only the FAILURE status triggers a toast here.
        if (response.getStatus() == HttpResponse.ResultCode.FAILURE) {
            ToastUtils.showToast(getApplicationContext(), "网络异常，请检查网络");
        }
    }

    void setupViews() {
        ((TextView) findView(R.id.title)).setText("意见反馈");
        findView(R.id.back).setOnClickListener(this);

        findView(R.id.btn_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.btn_send:
            // 发送反馈

            String content = ((TextView) findView(R.id.et_feedback)).getText().toString().trim();
            // After trim, whitespace-only input has length 0 and is rejected; break leaves the
            // switch without sending anything.
            if (content.length() < 1) {
                ToastUtils.showToast(getApplicationContext(), "请编辑你的意见到输入框中！");
                break;
            }
            JSONObject params = new JSONObject();
            params.put("fb_userid", App.getInstance().getUser().getUd_userid());
            params.put("fb_content", content);

            PackageInfo pkg;
            // If the package lookup fails, fb_version is left out and the feedback is still sent.
            try {
                pkg = getPackageManager().getPackageInfo(getPackageName(), 0);
                params.put("fb_version", pkg.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            params.put("fb_phonetype", "android");

            HttpClient client = new HttpClient();
            // Passing this routes the result to onSuccess or onFailure above.
            client.postJson("https://api.example:666/PCWebService.asmx/addFeedbackInfo", params, this);
            break;
        case R.id.back:
            onBackPressed();
            break;
        }
    }

}
