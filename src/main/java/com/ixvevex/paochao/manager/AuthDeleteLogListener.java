/*
 * Logs the outcome of revoking a platform's authorization to standard output and changes no state;
 * the owner field is kept but not read.
 */
package com.ixvevex.paochao.manager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/* 注销授权 */
class AuthDeleteLogListener implements SocializeListeners.SocializeClientListener {
    final ThirdpartyManager owner;
    final SHARE_MEDIA media;

    AuthDeleteLogListener(ThirdpartyManager owner, SHARE_MEDIA media) {
        this.owner = owner;
        this.media = media;
    }

    public void onComplete(int status, SocializeEntity entity) {
        String message = "解除" + this.media.toString() + "平台授权成功";
        String failureMessage = this.media + "解除" + this.media.toString() + "平台授权失败[" + status + "]";
        // Only status 200 keeps the success text; any other code, for example 500, prints the
        // failure text ending in "[500]".
        if (status != 200)
            message = failureMessage;
        System.out.println("====" + message + "======");
    }

    public void onStart() {
    }
}
