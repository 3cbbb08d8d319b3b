// Stands in for the Umeng social SDK.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Sign-in, profile, share and de-authorisation for the social platforms. No platform is reached:
 * each call starts its listener at once and completes it on the main looper, as the platform's
 * answer would. An authorisation issues a fresh token for the platform's account, which is the
 * one a test set through setAccount, else one made from a counter when the platform is first used.
 */
public class UMSocialService {
    public static final int STATUS_OK = 200;
    /** Status of a profile request for a platform that holds no authorisation. */
    public static final int STATUS_NOT_AUTHORIZED = 401;
    /**
     * expires_in is fixed at 90 days here, whereas a platform reports whatever lifetime it grants.
     */
    private static final long TOKEN_LIFETIME_S = 90L * 24 * 60 * 60;

    private static final Map<SHARE_MEDIA, Map<String, Object>> accounts = new HashMap<SHARE_MEDIA, Map<String, Object>>();
    private static int accountsMade;

    private final SocializeConfig config = new SocializeConfig();
    /** Local authorisation record: the token each authorised platform holds. */
    private final Map<SHARE_MEDIA, String> tokens = new HashMap<SHARE_MEDIA, String>();
    private SocializeEntity lastShare;

    /** Sets the account a platform signs in as, with the profile it reports (every platform's keys). */
    public static void setAccount(SHARE_MEDIA media, String uid, String name, String gender, String iconUrl) {
        Map<String, Object> profile = new HashMap<String, Object>();
        profile.put("uid", uid);
        profile.put("openid", uid);
        profile.put("screen_name", name);
        profile.put("nickname", name);
        profile.put("gender", gender);
        profile.put("sex", gender);
        profile.put("profile_image_url", iconUrl);
        profile.put("headimgurl", iconUrl);
        accounts.put(media, profile);
    }

    /** The platform's account; the first use without setAccount makes one named after a counter. */
    private static Map<String, Object> account(SHARE_MEDIA media) {
        if (!accounts.containsKey(media)) {
            String uid = media.name().toLowerCase(Locale.US) + (++accountsMade);
            setAccount(media, uid, uid, "", "");
        }
        return accounts.get(media);
    }

    private static void post(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public boolean isAuthorized(SHARE_MEDIA media) {
        return tokens.containsKey(media);
    }

    /** Drops the local authorisation record of the platform. */
    public void removeAuthorization(SHARE_MEDIA media) {
        tokens.remove(media);
    }

    /** The last share posted, or null. */
    public SocializeEntity getLastShare() {
        return lastShare;
    }

    /** Authorises the platform: the bundle holds uid, openid, access_token and expires_in. */
    public void doOauthVerify(Context context, final SHARE_MEDIA media, final SocializeListeners.UMAuthListener listener) {
        String uid = (String) account(media).get("uid");
        String token = UUID.randomUUID().toString();
        tokens.put(media, token);
        final Bundle value = new Bundle();
        value.putString("uid", uid);
        value.putString("openid", uid);
        value.putString("access_token", token);
        value.putString("expires_in", String.valueOf(TOKEN_LIFETIME_S));
        // This completes without any login screen and never calls onError or onCancel, which the
        // Umeng SDK reports when the platform fails or the user cancels.
        listener.onStart(media);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(value, media);
            }
        });
    }

    /** Reports the account's profile, or STATUS_NOT_AUTHORIZED with no profile. */
    public void getPlatformInfo(Context context, SHARE_MEDIA media, final SocializeListeners.UMDataListener listener) {
        final Map<String, Object> info = isAuthorized(media) ? new HashMap<String, Object>(account(media)) : null;
        listener.onStart();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(info != null ? STATUS_OK : STATUS_NOT_AUTHORIZED, info);
            }
        });
    }

    /** Posts the content to the platform. */
    public void postShare(Context context, final SHARE_MEDIA media, final SocializeEntity content,
                          final SocializeListeners.SnsPostListener listener) {
        // This always reports STATUS_OK and keeps the content for getLastShare, a test hook that
        // Umeng does not have.
        lastShare = content;
        listener.onStart();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(media, STATUS_OK, content);
            }
        });
    }

    /**
     * Revokes the platform's authorisation on the platform's side. The local record stays until
     * the caller drops it with removeAuthorization.
     */
    public void deleteOauth(Context context, SHARE_MEDIA media, final SocializeListeners.SocializeClientListener listener) {
        final SocializeEntity entity = new SocializeEntity(media, null, null);
        listener.onStart();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(STATUS_OK, entity);
            }
        });
    }
}
