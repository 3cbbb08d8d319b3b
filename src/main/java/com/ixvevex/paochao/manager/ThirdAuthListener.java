/*
 * Receives the outcome of a third-party login authorization. On success it replaces owner.user
 * with a new User filled from the token bundle, coding the platform as uae_type "1" for QQ, "2"
 * for WeChat and "3" for Sina. It then asks loginService for the profile, with a UserInfoListener
 * that finishes the login. Error and cancel only show a toast, and onStart only logs.
 */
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
    final ThirdpartyManager owner;

    ThirdAuthListener(ThirdpartyManager owner) {
        this.owner = owner;
    }

    public void onError(SocializeException e, SHARE_MEDIA media) {
        System.out.println("-------" + media + "---授权错误-----------" + e);
        Toast.makeText(this.owner.context, "授权错误!", Toast.LENGTH_SHORT).show();
    }

    public void onCancel(SHARE_MEDIA media) {
        ToastUtils.showToast(this.owner.context, "授权取消");
    }

    /**
     * Bundle.getString returns null for an absent key, so a missing expires_in, openid, uid or
     * token makes trim() throw. The catch then dismisses the dialog, and the profile request is
     * never made.
     */
    public void onComplete(Bundle bundle, SHARE_MEDIA media) {
        try {
            System.out.println("----Bundle--------:" + bundle.toString());
            // The dialog is shown before any bundle key is read, so the catch block can dismiss
            // it. Otherwise UserInfoListener dismisses it when the profile answers.
            this.owner.progressDialog = ProgressDialog.show(this.owner.context, "请稍等", "努力加载数据中...", true);
            // A fresh User for each completion; UserInfoListener later writes the profile fields
            // into this same object through owner.user.
            this.owner.user = new User();

            this.owner.user.setExpires_in(bundle.getString("expires_in").trim());

            if (media.equals(SHARE_MEDIA.QQ)) {
                this.owner.user.setKeyseri(bundle.getString("openid").trim());
                this.owner.user.setUae_key(bundle.getString("access_token").trim());
                this.owner.user.setUae_type("1");
            } else if (media.equals(SHARE_MEDIA.WEIXIN)) {
                this.owner.user.setUae_key(bundle.getString("access_token").trim());
                this.owner.user.setUae_type("2");
                this.owner.user.setKeyseri(bundle.getString("openid").trim());
            } else if (media.equals(SHARE_MEDIA.SINA)) {
                this.owner.user.setKeyseri(bundle.getString("uid").trim());
                // Sina may return the token under either key; access_token wins when both are
                // present.
                if (bundle.containsKey("access_token")) {
                    this.owner.user.setUae_key(bundle.getString("access_token").trim());
                } else {
                    this.owner.user.setUae_key(bundle.getString("access_key").trim());
                }
                this.owner.user.setUae_type("3");
            }

            // Platforms other than the three above reach this call with only expires_in set.
            this.owner.loginService.getPlatformInfo(this.owner.context, media, new UserInfoListener(this, media));

        } catch (Exception e) {
            e.printStackTrace();
            if (this.owner.progressDialog != null) {
                this.owner.progressDialog.dismiss();
            }
        }
    }

    public void onStart(SHARE_MEDIA media) {
        System.out.println("--------" + media + "--授权开始-----------");
    }

}
