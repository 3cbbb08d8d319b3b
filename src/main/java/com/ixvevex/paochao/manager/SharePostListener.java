/*
 * After a share post completes, whatever its status, calls owner.logout for the platform the post
 * went to; the entity is not read.
 */
package com.ixvevex.paochao.manager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/* 分享回调 */
class SharePostListener implements SocializeListeners.SnsPostListener {
    final ThirdpartyManager owner;

    SharePostListener(ThirdpartyManager owner) {
        this.owner = owner;
    }

    public void onComplete(SHARE_MEDIA media, int status, SocializeEntity entity) {
        owner.logout(media);
    }

    public void onStart() {
    }
}
