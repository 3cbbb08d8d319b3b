/*
 * Signs a user in either with a mobile number and password or through a third-party account, then
 * stores the resulting User in the app and opens the next screen. attemptLogin validates the input
 * and posts the password login. loginWithThirdParty takes a User carrying the third-party type,
 * key and profile fields, posts the key-based login and keeps that User so it can be merged into
 * the reply. Both replies reach onSuccess and are told apart by URL. ThirdpartyManager is bound to
 * this activity in onCreate, and onActivityResult forwards SSO results to it.
 */
package com.ixvevex.paochao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.base.BaseActivity;
import com.ixvevex.paochao.constants.ExtraKeys;
import com.ixvevex.paochao.entity.User;
import com.ixvevex.paochao.http.HttpClient;
import com.ixvevex.paochao.http.HttpResponse;
import com.ixvevex.paochao.manager.ThirdpartyManager;
import com.ixvevex.paochao.util.AppUtils;
import com.ixvevex.paochao.util.ToastUtils;
import com.ixvevex.paochao.util.ValidateUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class LoginActivity extends BaseActivity implements View.OnLayoutChangeListener {

    EditText accountInput;
    EditText passwordInput;
    ImageView passwordToggle;
    /**
     * These hold the trimmed values from the last attemptLogin, and onSuccess copies them into the
     * parsed User, so they must still match the request when its reply arrives.
     */
    String account;
    String password;
    boolean passwordVisible = false;

    @Override
    public void onSuccess(HttpResponse response, String url) {
        super.onSuccess(response, url);
        if (url.equals("https://api.running.example:666/WebService.asmx/LoginOn")) {

            // The reply is parsed into a fresh User, and the credentials typed here are added to
            // it; MainActivity's auto-login later reads them back from the stored User.
            User u = JSONObject.parseObject(response.getData(), User.class);
            u.setUsername(account);
            u.setPassword(password);
            App.getInstance().setUser(u);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();

        } else if (url.equals("https://api.running.example:666/WebService.asmx/LoginThreeOn")) {

            User u = JSONObject.parseObject(response.getData(), User.class);
            // Type and key are always copied from the kept thirdPartyUser, so MainActivity's
            // auto-login can repeat this same request later.
            u.setKeyseri(thirdPartyUser.getKeyseri());
            u.setUae_type(thirdPartyUser.getUae_type());
            Intent i = null;
            // A uae_thefirst of 0 sends the user to height-and-weight entry, carrying the
            // third-party avatar, nickname and sex, which that screen submits as the profile. Any
            // other value goes straight to MainActivity. Only this branch dismisses the progress
            // dialog.
            if (u.getUae_thefirst() == 0) {
                ThirdpartyManager.getInstance().getProgressDialog().dismiss();
                u.setUd_ico(thirdPartyUser.getUd_ico());
                u.setUd_nickname(thirdPartyUser.getUd_nickname());
                u.setUd_sex(thirdPartyUser.getUd_sex());
                i = new Intent(getApplicationContext(), HeightAndWeightActivty.class);
                i.putExtra(ExtraKeys.USER, u);
            } else {
                i = new Intent(getApplicationContext(), MainActivity.class);
            }
            // The user is stored before the next screen starts, because MainActivity reads App's
            // user during its onCreate.
            App.getInstance().setUser(u);
            startActivity(i);
            finish();

        }
    }

    @Override
    public void onFailure(HttpResponse response, String url) {
        super.onFailure(response, url);
        // The progress dialog may not exist when only the password login has run, hence the null
        // check; it is dismissed on every failure.
        if (ThirdpartyManager.getInstance().getProgressDialog() != null) {
            ThirdpartyManager.getInstance().getProgressDialog().dismiss();
        }
        // Only a transport failure of the password login gets a toast here; other failures and
        // third-party failures show no extra message from this method.
        if (url.equals("https://api.running.example:666/WebService.asmx/LoginOn")) {
            if (response.getStatus() == HttpResponse.ResultCode.FAILURE) {
                ToastUtils.showToast(getApplicationContext(), "登陆失败请检查网络设置！");
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);

        // This runs before the third-party buttons below are wired, so the manager is already
        // bound to this activity when one is pressed.
        ThirdpartyManager.getInstance().init(activity);

        accountInput = findView(R.id.login_EtUserId);
        passwordInput = findView(R.id.login_EtUserPassWord);
        findView(R.id.login_ok).setOnClickListener(this);
        findView(R.id.login_tvRegist).setOnClickListener(this);
        findView(R.id.login_tvForget).setOnClickListener(this);
        findViewById(R.id.login_3l_qq).setOnClickListener(this);
        findViewById(R.id.login_3l_wechat).setOnClickListener(this);
        findViewById(R.id.login_3l_sina).setOnClickListener(this);

        passwordToggle = findView(R.id.login_ivUserPassWord);
        passwordToggle.setOnClickListener(this);


        // The fields are pre-filled from extras; MainActivity passes USERNAME and PASSWORD when
        // its stored credentials are rejected.
        if (getIntent().hasExtra(ExtraKeys.USERNAME)) {
            accountInput.setText(getIntent().getStringExtra(ExtraKeys.USERNAME));
        }
        if (getIntent().hasExtra(ExtraKeys.PASSWORD)) {
            passwordInput.setText(getIntent().getStringExtra(ExtraKeys.PASSWORD));
        }
        // Moves the cursor to the end of any pre-filled text.
        accountInput.setSelection(accountInput.length());
        passwordInput.setSelection(passwordInput.length());

    }

    private void attemptLogin() {
        // The checks run in order: valid mobile number, non-empty password, at least 6 characters.
        // The first failure shows its toast and stops, so "12345" gets the short-password toast
        // and no request is sent.
        account = accountInput.getText().toString().trim();
        if (!ValidateUtil.isMobileNumber(account)) {
            showToast("请输入正确的手机号码");
        } else {
            password = passwordInput.getText().toString().trim();
            if (password.length() == 0) {
                showToast("请输入密码");
            } else {
                if (password.length() < 6) {
                    showToast("密码不足6位，请重新输入");
                }else{
                    JSONObject  params=new JSONObject();
                    params.put("username",account);
                    params.put("password",password);
                    new HttpClient().postJson("https://api.running.example:666/WebService.asmx/LoginOn", params, this);
                    // The analytics event is logged only when a request was actually sent.
                    MobclickAgent.onEvent(activity, "click3");

                }

            }
        }

    }

    /**
     * Holds the User given to loginWithThirdParty until its reply arrives; a second call before
     * then replaces it, and onSuccess merges whichever is current.
     */
    User thirdPartyUser;
    public void loginWithThirdParty(User u) {
        thirdPartyUser = u;
        JSONObject params=new JSONObject();
        params.put("uae_type",u.getUae_type());
        params.put("uae_key",u.getKeyseri());
        new HttpClient().postJson("https://api.running.example:666/WebService.asmx/LoginThreeOn", params, this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, before dispatch.
        AppUtils.hideSoftInput(activity);
        switch(v.getId()) {
            case R.id.login_ivUserPassWord:
                // Each press flips between masked and plain text; the icon shows the state the
                // next press will switch to.
                if (passwordVisible) {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordToggle.setImageResource(R.drawable.login_ps_show);
                    passwordVisible = false;
                } else {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordToggle.setImageResource(R.drawable.login_ps_hide);
                    passwordVisible = true;
                }
                break;
            case R.id.login_ok:
                attemptLogin();
                break;
            case R.id.login_tvRegist:
                startActivity(new Intent(activity, RegistActivity.class));
                MobclickAgent.onEvent(activity, "click2");
                break;
            case R.id.login_tvForget:
                Intent forgetIntent = new Intent(activity, ForgetActivity.class);
                forgetIntent.putExtra(ExtraKeys.PHONE, accountInput.getText().toString().trim());
                // Request code 0 ties the result to the case in onActivityResult, which puts the
                // returned phone into the account field and clears the password.
                startActivityForResult(forgetIntent, 0);
                break;
            case R.id.login_3l_qq:
                ThirdpartyManager.getInstance().login(SHARE_MEDIA.QQ);
                break;
            case R.id.login_3l_wechat:
                ThirdpartyManager.getInstance().login(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.login_3l_sina:
                ThirdpartyManager.getInstance().login(SHARE_MEDIA.SINA);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Third-party SSO results also arrive here. They are passed to the handler registered for
        // this request code before the app's own code 0 is checked.
        UMSsoHandler ssoHandler = ThirdpartyManager.getInstance().getLoginService().getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }


        if (data!= null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    accountInput.setText(data.getStringExtra(ExtraKeys.PHONE));
                    accountInput.setSelection(accountInput.length());
                    passwordInput.setText("");
                    break;
            }
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {
        ToastUtils.showToast(getApplicationContext(), left);
    }
}
