// Stands in for the Umeng social SDK.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

/**
 * Callbacks of the social service. Status 200 means success.
 */
public interface SocializeListeners {

    /** Result of a share. */
    interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
    }

    /** Result of a de-authorisation. */
    interface SocializeClientListener {
        void onStart();

        void onComplete(int status, SocializeEntity entity);
    }

    /** Result of an authorisation: the bundle holds the account id and token. */
    interface UMAuthListener {
        void onStart(SHARE_MEDIA platform);

        void onComplete(Bundle value, SHARE_MEDIA platform);

        void onError(SocializeException e, SHARE_MEDIA platform);

        void onCancel(SHARE_MEDIA platform);
    }

    /** Result of a profile request. */
    interface UMDataListener {
        void onStart();

        void onComplete(int status, Map<String, Object> info);
    }
}
