/*
 * Finishes a third-party login once the platform profile arrives. It closes the dialog
 * ThirdAuthListener opened and copies sex, nickname and avatar into the User that listener stored
 * in owner.user. It then passes that User to the LoginActivity for the app login. A non-200 status
 * or a null map only shows a toast with the status.
 */
package com.ixvevex.paochao.manager;

import android.text.TextUtils;
import android.util.Log;

import com.ixvevex.paochao.LoginActivity;
import com.ixvevex.paochao.util.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

/* 获取用户信息 */
class UserInfoListener implements SocializeListeners.UMDataListener {
    final ThirdAuthListener authListener;
    final SHARE_MEDIA media;

    UserInfoListener(ThirdAuthListener authListener, SHARE_MEDIA media) {
        this.authListener = authListener;
        this.media = media;
    }

    public void onComplete(int status, Map<String, Object> info) {
        Log.d("ThirdpartyManager", "onComplete info=" + info);
        // The dialog ThirdAuthListener opened is closed whatever the answer, before the hand-off.
        if (this.authListener.owner.progressDialog != null) {
            this.authListener.owner.progressDialog.dismiss();
        }
        if ((status == 200) && (info != null)) {
            // Sex is coded 0 for "男" or "1" and 1 for anything else; it starts at 0, so a
            // non-WeChat platform that sends an empty gender stays 0.
            this.authListener.owner.user.setUd_sex(0);
            // WeChat names its keys sex, nickname and headimgurl, and every other platform is read
            // through gender, screen_name and profile_image_url. A key missing from the map makes
            // toString() throw, and nothing here catches it.
            if (this.media.equals(SHARE_MEDIA.WEIXIN)) {
                if ((info.get("sex").toString().equals("男")) || (info.get("sex").toString().equals("1"))) {
                    this.authListener.owner.user.setUd_sex(0);
                } else {
                    // For WeChat there is no empty check, so any other value, empty included,
                    // becomes 1.
                    this.authListener.owner.user.setUd_sex(1);
                }
                String nickname = info.get("nickname").toString().trim();
                // Whitespace-only values are skipped, leaving the field as it was; the nickname is
                // stored untrimmed while the icon URL is stored trimmed.
                if (!TextUtils.isEmpty(nickname)) {
                    this.authListener.owner.user.setUd_nickname(info.get("nickname").toString());
                }
                String iconUrl = info.get("headimgurl").toString().trim();
                if (!TextUtils.isEmpty(iconUrl)) {
                    this.authListener.owner.user.setUd_ico(info.get("headimgurl").toString().trim());
                }
            } else {
                String gender;
                String value;
                gender = info.get("gender").toString().trim();
                if (!TextUtils.isEmpty(gender)) {
                    if ((info.get("gender").toString().equals("男")) || (info.get("gender").toString().equals("1"))) {
                        this.authListener.owner.user.setUd_sex(0);
                    } else {
                        this.authListener.owner.user.setUd_sex(1);
                    }
                }
                value = info.get("screen_name").toString().trim();
                if (!TextUtils.isEmpty(value)) {
                    this.authListener.owner.user.setUd_nickname(info.get("screen_name").toString());
                }
                value = info.get("profile_image_url").toString().trim();
                if (!TextUtils.isEmpty(value)) {
                    this.authListener.owner.user.setUd_ico(info.get("profile_image_url").toString().trim());
                }
            }
            Log.d("ThirdpartyManager", "onComplete user=" + this.authListener.owner.user);
            // owner.context must be a LoginActivity, or the cast below throws.
            ((LoginActivity) this.authListener.owner.context).loginWithThirdParty(this.authListener.owner.user);
        } else {
            ToastUtils.showToast(this.authListener.owner.context, "发生错误：" + status);
        }
    }

    public void onStart() {
        System.out.println("------开始获取用户信息-------");
    }
}
