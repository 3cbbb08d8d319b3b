/*
 * Resets a forgotten password. The phone field is prefilled from the PHONE extra. The code button
 * checks the number's format, starts a 60-second countdown and posts GetCaptcha, and the OK button
 * runs submitForm. submitForm checks phone format, code, then a password of at least 6 characters;
 * the first failure toasts and stops, and only when all pass is VerifyCaptcha posted. The
 * countdown is cancelled in onDestroy.
 */
package com.ixvevex.paochao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvevex.paochao.base.BaseActivity;
import com.ixvevex.paochao.constants.ExtraKeys;
import com.ixvevex.paochao.http.HttpClient;
import com.ixvevex.paochao.http.HttpResponse;
import com.ixvevex.paochao.util.AppUtils;
import com.ixvevex.paochao.util.ToastUtils;
import com.ixvevex.paochao.util.ValidateUtil;

/**
 * 忘记密码页面(完成之后回传手机号码)
 * 
 */
public class ForgetActivity extends BaseActivity {

	private EditText etPhone, etCode, etPasswordConfirm;
	private TextView alreadyView;
	private Button okButton, verifyButton;
	/**
	 * Captured as each check passes, then reused by onSuccess to build the reset request and
	 * return the phone.
	 */
	private String phone, code, password;

	/**
	 * The reset takes two requests. VerifyCaptcha checks phone and code, and only its success
	 * sends ResetPassword with username, code and new password. A ResetPassword success returns
	 * the phone to the caller under PHONE with RESULT_OK.
	 */
	@Override
	public void onSuccess(HttpResponse response, String url) {
		super.onSuccess(response, url);
		if (url.equals("https://api.example:666/PCWebService.asmx/ResetPassword")) {
			ToastUtils.showToast(getApplicationContext(), "密码修改成功 ！");
			// 修改成功，回传手机号码
			Intent intent = new Intent();
			intent.putExtra(ExtraKeys.PHONE, phone);
			setResult(Activity.RESULT_OK, intent);
			finish();
		} else if (url.equals("https://api.example:666/PCWebService.asmx/VerifyCaptcha")) {
			JSONObject params = new JSONObject();
			params.put("ua_username", phone);
			params.put("code", code);
			params.put("ua_password", password);
			HttpClient client = new HttpClient();
			// The reset is built from the values saved by submitForm, not re-read from the fields,
			// so edits made while verification runs are ignored.
			client.setShowLoading(false).postJson("https://api.example:666/PCWebService.asmx/ResetPassword", params, this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView or Android throws; here it
		// removes the title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forget);
		((TextView) findView(R.id.title)).setText(R.string.forget_title);

		// 初始化控件
		okButton = findView(R.id.regist_ok);
		okButton.setText(R.string.forget_sure);
		etPhone = findView(R.id.regist_EtUserId);
		etPhone.setText(getIntent().getStringExtra(ExtraKeys.PHONE));
		// Puts the cursor after the prefilled number.
		etPhone.setSelection(etPhone.length());
		etCode = findView(R.id.regist_Etverification);
		etPasswordConfirm = findView(R.id.regist_EtUserPassWordSure);
		verifyButton = findView(R.id.regist_btnVerification);
		alreadyView = findView(R.id.regist_already);

		okButton.setOnClickListener(this);
		alreadyView.setOnClickListener(this);
		verifyButton.setOnClickListener(this);
	}

	// 验证用户输入
	private void submitForm() {
		phone = etPhone.getText().toString().trim();
		if (!ValidateUtil.isMobileNumber(phone)) {
			showToast("请输入正确的手机号码");
		} else {
			code = etCode.getText().toString().trim();
			if (code.length() == 0) {
				showToast("请输入验证码");
			} else {
				// Trimmed before the checks, so " 12345 " counts as 5 characters and is rejected,
				// while 6 or more pass.
				password = etPasswordConfirm.getText().toString().trim();
				if (password.length() == 0) {
					showToast("请输入密码");
				} else if (password.length() < 6) {
					showToast("密码不足6位，请重新输入");
				} else {
					// 校验手机号与验证码是否匹配
					JSONObject params = new JSONObject();
					params.put("tel", phone);
					params.put("code", code);

					HttpClient client = new HttpClient();
					client.postJson("https://api.example:666/PCWebService.asmx/VerifyCaptcha", params, this);
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		AppUtils.hideSoftInput(activity);
		switch (v.getId()) {
		// 获取验证码
		case R.id.regist_btnVerification:
			phone = etPhone.getText().toString().trim();
			if (!ValidateUtil.isMobileNumber(phone)) {// 检查手机号码格式是否正确
				showToast("请输入正确的手机号码");
			} else {
				// The countdown starts before the request is sent and runs whatever the outcome.
				// It is kept in a field so onDestroy can cancel it.
				timer = new CaptchaTimer(60 * 1000, 1000);
				timer.start();
				JSONObject params = new JSONObject();
				params.put("tel", phone);
				HttpClient client = new HttpClient();
				client.postJson("https://api.example:666/PCWebService.asmx/GetCaptcha", params, this);
			}
			break;
		// 提交
		case R.id.regist_ok:
			submitForm();
			break;
		// 返回上一页
		case R.id.regist_already:
			finish();
			break;
		}

	}

	CaptchaTimer timer;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops onTick and onFinish from touching the button after the activity is
		// gone. The timer is null if no code was ever requested.
		if (timer != null) {
			timer.cancel();
		}
	}

	// 计时器
	class CaptchaTimer extends CountDownTimer {

		public CaptchaTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			verifyButton.setText("获取验证码");
			verifyButton.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			verifyButton.setEnabled(false);
			// Integer division floors the remaining time, so 45900 ms left shows 45.
			verifyButton.setText(millisUntilFinished / 1000 + "秒后重新发送");
		}

	}
}
