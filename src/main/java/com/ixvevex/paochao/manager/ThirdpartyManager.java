/*
 * Lazily creates one ThirdpartyManager, whose init(activity) must run before login or share
 * because both use the stored context. login() clears any earlier authorisation and then starts
 * OAuth. shareView() builds the share content as a bitmap of the view or, before layout, as the
 * view's collected text. logout() and removeAuth() are the package-private steps that the share
 * and delete callbacks call back into.
 */
package com.ixvevex.paochao.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevex.paochao.entity.User;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * QQ, WeChat and Weibo sign-in and sharing through the Umeng social service. Sign-in authorises
 * with ThirdAuthListener, which reads the profile with UserInfoListener, which hands the user to
 * LoginActivity. A share posts a screenshot of a view; SharePostListener then logs the platform
 * out, and AuthDeleteCallback drops its local authorisation.
 */
public class ThirdpartyManager {
    private static ThirdpartyManager instance;

    /** The screen of the last init call. During sign-in it is the LoginActivity. */
    Context context;
    /** Shown by ThirdAuthListener while the profile loads; null before any sign-in. */
    ProgressDialog progressDialog;
    /** The third-party user that the sign-in listeners build up. */
    User user;
    /**
     * One service serves both sign-in and sharing, so both see the same authorisation state.
     */
    final UMSocialService loginService = new UMSocialService();

    private ThirdpartyManager() {
    }

    public static ThirdpartyManager getInstance() {
        if (instance == null) {
            instance = new ThirdpartyManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.context = activity;
    }

    public UMSocialService getLoginService() {
        return loginService;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    /** Clears an earlier authorisation of the platform, then authorises it again. */
    public void login(SHARE_MEDIA media) {
        // Only a platform that is already authorised is de-authorised first; otherwise OAuth
        // starts straight away.
        if (loginService.isAuthorized(media)) {
            loginService.deleteOauth(context, media, new AuthDeleteLogListener(this, media));
        }
        loginService.doOauthVerify(context, media, new ThirdAuthListener(this));
    }

    /**
     * Shares a screenshot of the view, or its text when it has not been laid out yet. Without a
     * listener, SharePostListener logs the platform out afterwards.
     */
    public void shareView(View view, SHARE_MEDIA media, SocializeListeners.SnsPostListener listener) {
        SocializeEntity content;
        // createBitmap rejects a zero width or height, so a view that has not been laid out falls
        // back to text.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            // ARGB_8888 takes 4 bytes per pixel, so a 1080 x 1920 view makes about 8.3 MB.
            Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(shot));
            content = new SocializeEntity(media, null, shot);
        } else {
            StringBuilder text = new StringBuilder();
            collectText(view, text);
            // The text is trimmed, so a view without any TextView shares an empty string.
            content = new SocializeEntity(media, text.toString().trim(), null);
        }
        // A caller's listener replaces SharePostListener, so the platform stays authorised after
        // that share.
        loginService.postShare(context, media, content, listener != null ? listener : new SharePostListener(this));
    }

    private static void collectText(View view, StringBuilder text) {
        // Walks the tree depth-first, one line per TextView in child order; Button and EditText
        // are TextViews too, so their text is included.
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }

    /** De-authorises the platform; AuthDeleteCallback then calls removeAuth. */
    void logout(SHARE_MEDIA media) {
        // Uses the context from the last init call.
        loginService.deleteOauth(context, media, new AuthDeleteCallback(this, media));
    }

    void removeAuth(SHARE_MEDIA media) {
        loginService.removeAuthorization(media);
    }
}
