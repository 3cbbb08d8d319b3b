/*
 * Binds or replaces the user's phone number through three server calls in a fixed order.
 * requestCaptcha checks the typed old number against the stored one when one exists, checks the
 * new number's format, posts GetCaptcha and starts a 60-second countdown on the code button.
 * Pressing OK sends the typed code with that number to VerifyCaptcha, and its success posts
 * savePersonalData with the user id and new number. That last success returns the number to the
 * caller under "tel" with RESULT_OK. The new number is captured only in requestCaptcha, so OK is
 * refused until a code has been requested.
 */
package com.ixvevex.paochao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.base.BaseActivity;
import com.ixvevex.paochao.http.HttpClient;
import com.ixvevex.paochao.http.HttpResponse;
import com.ixvevex.paochao.util.ToastUtils;
import com.ixvevex.paochao.util.ValidateUtil;

/**
 * 更换绑定手机号码
 * 
 */
public class ChangePhoneActivity extends BaseActivity {

    EditText etOldPhone, etNewPhone, etVerification;
    Button btnVerification;
    /**
     * Set only by requestCaptcha, trimmed, so it is the number the code was requested for, not
     * whatever the field holds when OK is pressed.
     */
    String newPhone;
    String verificationCode;

    @Override
    public void onSuccess(HttpResponse response, String url) {
        super.onSuccess(response, url);
        // All requests report to this callback, so the url picks the step; a GetCaptcha success
        // matches neither branch and does nothing here.
        if (url.equals("https://api.example:666/PCWebService.asmx/VerifyCaptcha")) {
            JSONObject params = new JSONObject();
            params.put("ud_userid", App.getInstance().getUser().getUd_userid());
            params.put("ud_tel", newPhone);

            HttpClient client = new HttpClient();
            client.postJson("https://api.example:666/PCWebService.asmx/savePersonalData", params, this);
        } else if (url.equals("https://api.example:666/PCWebService.asmx/savePersonalData")) {
            ToastUtils.showToast(getApplicationContext(), "手机绑定成功！");
            Intent intent = new Intent();
            intent.putExtra("tel", newPhone);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onFailure(HttpResponse response, String url) {
        super.onFailure(response, url);
        // Only a FAILURE status gets the network toast; other failure statuses show nothing extra
        // here.
        if (response.getStatus() == HttpResponse.ResultCode.FAILURE) {
            ToastUtils.showToast(getApplicationContext(), "网络异常，请检查网络");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        TextView title = findView(R.id.title);

        etOldPhone = findView(R.id.changePhone_etOld);
        etNewPhone = findView(R.id.changePhone_etNew);
        etVerification = findView(R.id.changePhone_etVerification);

        btnVerification = findView(R.id.changePhone_btnVerification);
        btnVerification.setOnClickListener(this);
        findView(R.id.changePhone_ok).setOnClickListener(this);

        findView(R.id.back).setOnClickListener(this);

        // A stored non-empty phone means change mode. Otherwise bind mode hides the old-number row
        // and the view_old view, and requestCaptcha also skips the old-number check.
        if (App.getInstance().getUser().getUd_tel() != null && !App.getInstance().getUser().getUd_tel().equals("")) {
            title.setText("修改手机号码");
        } else {
            title.setText("绑定手机号码");
            findView(R.id.ly_old).setVisibility(View.GONE);
            findView(R.id.view_old).setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.changePhone_btnVerification:
            requestCaptcha();
            break;
        case R.id.changePhone_ok:
            // 点击确定，校验验证码
            verificationCode = etVerification.getText().toString();
            if (TextUtils.isEmpty(verificationCode)) {
                showToast("请输入验证码");
            } else if (newPhone == null || newPhone.replaceAll(" ", "").equals("")) {
                // newPhone is null until a code has been requested, and a value made only of
                // spaces also counts as missing.
                showToast("请输入手机号");
            } else {
                JSONObject params = new JSONObject();
                params.put("tel", newPhone);
                params.put("code", verificationCode);
                HttpClient client = new HttpClient();
                client.postJson("https://api.example:666/PCWebService.asmx/VerifyCaptcha", params, this);
            }
            break;
        case R.id.back:
            activity.finish();
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    void requestCaptcha() {
        newPhone = etNewPhone.getText().toString().trim();
        if (App.getInstance().getUser().getUd_tel() != null && !App.getInstance().getUser().getUd_tel().equals("")) {
            // The typed old number, trimmed, must equal the stored number exactly or no code is
            // requested.
            if (!etOldPhone.getText().toString().trim().equals(App.getInstance().getUser().getUd_tel()) || etOldPhone.getText().toString().trim().equals("")) {
                showToast("旧手机号输入信息不匹配");
                return;
            }
        }
        if (!ValidateUtil.isMobileNumber(newPhone)) {// 检查手机号码
            // 格式是否正确
            showToast("新手机号码格式错误");
            return;
        } else {
            JSONObject params = new JSONObject();
            params.put("tel", newPhone);
            HttpClient client = new HttpClient();
            client.postJson("https://api.example:666/PCWebService.asmx/GetCaptcha", params, this);
            // The countdown starts right after the request is sent and runs whatever its outcome;
            // ticks disable the button until onFinish re-enables it.
            CaptchaTimer timer = new CaptchaTimer(60 * 1000, 1000);
            timer.start();
        }

    }

    // 计时器
    class CaptchaTimer extends CountDownTimer {

        public CaptchaTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btnVerification.setText("获取验证码");
            btnVerification.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnVerification.setEnabled(false);
            // Integer division floors the remaining time, so 45900 ms left shows 45.
            btnVerification.setText(millisUntilFinished / 1000 + "秒后重新发送");
        }

    }

}
