/*
 * Handles the result of revoking a platform's authorization: a 200 status passes the platform to
 * owner.removeAuth, and any other status only prints a network-error line.
 */
package com.ixvevex.paochao.manager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class AuthDeleteCallback implements SocializeListeners.SocializeClientListener {
    final ThirdpartyManager owner;
    final SHARE_MEDIA media;

    AuthDeleteCallback(ThirdpartyManager owner, SHARE_MEDIA media) {
        this.owner = owner;
        this.media = media;
    }

    /**
     * The entity argument is not read; the status alone picks the branch.
     */
    public void onComplete(int status, SocializeEntity entity) {
        if (status == 200)
            owner.removeAuth(this.media);
        else {
            System.out.println("=====注销授权时,网络错误=====");
        }
    }

    public void onStart() {
    }
}
