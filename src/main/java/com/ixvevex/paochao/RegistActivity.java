/*
 * Registers a phone-number account in two chained requests. The captcha button checks the number,
 * starts a 60-second countdown on itself and asks for a code. OK checks the phone, code and
 * password, then posts the verification. When verification succeeds, onSuccess posts the
 * registration, and its reply opens HeightAndWeightActivty with a User carrying the phone and
 * password. An SMS broadcast receiver is registered in onCreate and unregistered, together with
 * the countdown, in onDestroy.
 */
package com.ixvevex.paochao;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.ixvevex.paochao.entity.User;
import com.ixvevex.paochao.http.HttpClient;
import com.ixvevex.paochao.http.HttpResponse;
import com.ixvevex.paochao.util.AppUtils;
import com.ixvevex.paochao.util.ValidateUtil;

public class RegistActivity extends BaseActivity {
	private EditText phoneEdit, captchaEdit,passwordSureEdit;
	private Button captchaButton, okButton;
	private TextView alreadyText;
	private String phone, captcha, password;
	@Override
	public void onSuccess(HttpResponse result,String url) {
		super.onSuccess(result,url);
		// Responses are told apart by URL. A verification success starts registration with account
		// type 1, using the phone and password stored by checkInputAndVerify.
		if(url.equals("https://www.app-server.example:666/PCWebService.asmx/VerifyCaptcha")){

			JSONObject param=new JSONObject();
			param.put("ua_username",phone);
			param.put("ua_password",password);
			param.put("ua_accounttype",1);
			new HttpClient().setShowLoading(false).postJson("https://www.app-server.example:666/PCWebService.asmx/RegisterOn", param, this);

		}else if(url.equals("https://www.app-server.example:666/PCWebService.asmx/RegisterOn")){
			User user = JSONObject.parseObject(result.getData(), User.class);
			// Empty reply data falls back to a blank User, so the next screen always receives one.
			if(user == null){
				user = new User();
			}
			user.setUsername(phone);
			user.setPassword(password);
			
			Intent intent = new Intent(getApplicationContext(),HeightAndWeightActivty.class);
			intent.putExtra(ExtraKeys.USER, user);
			startActivity(intent);
			// Finishing here keeps Back on the next screen from returning to registration.
			finish();
		}
	}

	@Override
	public void onFailure(HttpResponse result,String url) {
		super.onFailure(result,url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_regist);


		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		registerReceiver(smsReceiver, filter);

		phoneEdit = findView(R.id.regist_EtUserId);
		captchaEdit = findView(R.id.regist_Etverification);
		passwordSureEdit = findView(R.id.regist_EtUserPassWordSure);
		captchaButton = findView(R.id.regist_btnVerification);
		okButton = findView(R.id.regist_ok);
		alreadyText = findView(R.id.regist_already);

		okButton.setOnClickListener(this);
		alreadyText.setOnClickListener(this);
		captchaButton.setOnClickListener(this);
	}

	/**
	 * Checks run in order and stop at the first failure with a toast. The phone, captcha and
	 * password fields are assigned as the checks pass, and the later requests read them.
	 */
	private void checkInputAndVerify() {
		
		phone = phoneEdit.getText().toString().trim();
		if(!ValidateUtil.isMobileNumber(phone)){
			showToast("请输入正确的手机号码");
		}else{
			captcha = captchaEdit.getText().toString().trim();
			if(captcha.length() == 0){
				showToast("请输入验证码");
			}else{
				password = passwordSureEdit.getText().toString().trim();
				if(password.length() == 0){
					showToast("请输入密码");
				}else if(password.length() < 6){
					showToast("密码不足6位，请重新输入");
				}else{
					JSONObject param = new JSONObject();
					param.put("tel", phone);
					param.put("code", captcha);
					new HttpClient().postJson("https://www.app-server.example:666/PCWebService.asmx/VerifyCaptcha", param, this);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Hides the keyboard on every click before handling it.
		AppUtils.hideSoftInput(activity);
		switch (v.getId()) {
		case R.id.regist_btnVerification:// 验证码
			phone = phoneEdit.getText().toString().trim();
			if(!ValidateUtil.isMobileNumber(phone)){
				showToast("请输入正确的手机号码");
			}else{
				// The button is disabled on each tick and re-enabled by onFinish, counting down in
				// whole seconds over 60000 ms.
				cdt = new CaptchaCountDownTimer(60 * 1000L, 1000); 
				cdt.start();				
				
				JSONObject param=new JSONObject();
				param.put("tel",phone);
				new HttpClient().postJson("https://www.app-server.example:666/PCWebService.asmx/GetCaptcha",param,this);
			}
			break;
		case R.id.regist_ok:
			checkInputAndVerify();
			break;
		case R.id.regist_already:
			finish();
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This matches the registration in onCreate. Cancelling the timer keeps onTick and
		// onFinish from touching the button after the activity is gone.
		unregisterReceiver(smsReceiver);
		if (cdt != null) {
			cdt.cancel();
		}
	}

	CaptchaCountDownTimer cdt;

	/**
	 * Drives the captcha button: the label counts down while the button is disabled, then the
	 * original label returns and the button is enabled again.
	 */
	class CaptchaCountDownTimer extends CountDownTimer {
		public CaptchaCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish(){
			captchaButton.setText("获取验证码");
			captchaButton.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished){
			captchaButton.setEnabled(false);
			// Integer division drops the milliseconds, so 42500 ms left shows "42秒后重新发送".
			captchaButton.setText(millisUntilFinished / 1000 + "秒后重新发送");
		}
	}

	/**
	 * Created along with the activity, so the receiver already exists when onCreate registers it.
	 */
	BroadcastReceiver smsReceiver = new SmsReceiver(this
	);
}
