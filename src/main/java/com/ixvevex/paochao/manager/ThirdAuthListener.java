package com.ixvevex.paochao.manager;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.ixvevex.paochao.entity.User;
import com.ixvevex.paochao.util.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/* 授权回调 */
class ThirdAuthListener implements SocializeListeners.UMAuthListener {
    /**
     * Shared with UserInfoListener, which reads the User and progress dialog that this class fills
     * in on the same manager.
     */
    final ThirdpartyManager owner;

    ThirdAuthListener(ThirdpartyManager paramThirdpartyManager) {
        this.owner = paramThirdpartyManager;
    }

    public void onError(SocializeException paramSocializeException, SHARE_MEDIA paramSHARE_MEDIA) {
        System.out.println("-------" + paramSHARE_MEDIA + "---授权错误-----------" + paramSocializeException);
        Toast.makeText(this.owner.context, "授权错误!", Toast.LENGTH_SHORT).show();
    }

    public void onCancel(SHARE_MEDIA paramSHARE_MEDIA) {
        ToastUtils.showToast(this.owner.context, "授权取消");
    }

    public void onComplete(Bundle paramBundle, SHARE_MEDIA paramSHARE_MEDIA) {
        try {
            System.out.println("----Bundle--------:" + paramBundle.toString());
            // The dialog is shown before any bundle key is read, so the catch block can dismiss
            // it. Otherwise UserInfoListener dismisses it when the profile answers.
            this.owner.progressDialog = ProgressDialog.show(this.owner.context, "请稍等", "努力加载数据中...", true);
            this.owner.user = new User();

            // Required for every platform. A missing key makes trim() throw, and the catch block
            // then ends the login without a message.
            String str12 = paramBundle.getString("expires_in");
            this.owner.user.setExpires_in(str12.trim());

            if (paramSHARE_MEDIA.equals(SHARE_MEDIA.QQ)) {
                String str9 = paramBundle.getString("openid");
                this.owner.user.setKeyseri(str9.trim());
                String str10 = paramBundle.getString("access_token");
                this.owner.user.setUae_key(str10.trim());
                // uae_type codes are "1" for QQ, "2" for WEIXIN and "3" for SINA. Other platforms
                // get no key, id or type but still reach the profile request.
                this.owner.user.setUae_type("1");
            } else if (paramSHARE_MEDIA.equals(SHARE_MEDIA.WEIXIN)) {
                String str6 = paramBundle.getString("access_token");
                this.owner.user.setUae_key(str6.trim());
                this.owner.user.setUae_type("2");
                String str7 = paramBundle.getString("openid");
                this.owner.user.setKeyseri(str7.trim());
            } else if (paramSHARE_MEDIA.equals(SHARE_MEDIA.SINA)) {
                String str1 = paramBundle.getString("uid");
                this.owner.user.setKeyseri(str1.trim());
                // Sina bundles may carry the token as access_key instead of access_token. When
                // both exist, access_token wins.
                if (paramBundle.containsKey("access_token")) {
                    String str3 = paramBundle.getString("access_token");
                    this.owner.user.setUae_key(str3.trim());
                } else {
                    String str2 = paramBundle.getString("access_key");
                    this.owner.user.setUae_key(str2.trim());
                }
                this.owner.user.setUae_type("3");
            }

            // The profile request continues the login. Its listener gets this object so it writes
            // to the same User.
            this.owner.loginService.getPlatformInfo(this.owner.context, paramSHARE_MEDIA, new UserInfoListener(this, paramSHARE_MEDIA));

        } catch (Exception e) {
            e.printStackTrace();
            if (this.owner.progressDialog != null) {
                this.owner.progressDialog.dismiss();
            }
        }
    }

    public void onStart(SHARE_MEDIA paramSHARE_MEDIA) {
        System.out.println("--------" + paramSHARE_MEDIA + "--授权开始-----------");
    }

}
