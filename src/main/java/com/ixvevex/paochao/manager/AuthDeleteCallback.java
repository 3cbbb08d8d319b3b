package com.ixvevex.paochao.manager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Drops the local authorization record for a platform once the remote deletion reports back.
 */
class AuthDeleteCallback implements SocializeListeners.SocializeClientListener {
    final ThirdpartyManager owner;
    final SHARE_MEDIA media;

    AuthDeleteCallback(ThirdpartyManager paramThirdpartyManager, SHARE_MEDIA paramSHARE_MEDIA) {
        this.owner = paramThirdpartyManager;
        this.media = paramSHARE_MEDIA;
    }

    public void onComplete(int paramInt, SocializeEntity paramSocializeEntity) {
        // Only status 200 removes the record. Any other code leaves it and just logs.
        if (paramInt == 200)
            owner.removeAuth(this.media);
        else {
            System.out.println("=====注销授权时,网络错误=====");
        }
    }

    public void onStart() {
    }
}
