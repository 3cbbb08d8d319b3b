/*
 * Share-result callback for the run activity whose start and completion handlers are both empty,
 * so the outcome of a share, including eCode, is ignored.
 */
package com.ixvevex.paochao;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareListener implements SocializeListeners.SnsPostListener {
    final RunActivity activity;

    ShareListener(RunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
    }
}
