/*
 * Has empty callbacks for share start and completion. When it is passed to
 * ThirdpartyManager.shareView, it takes the place of SharePostListener, so such a share does not
 * log the platform out afterwards.
 */
package com.ixvevex.paochao.fragment;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Share callback of the record list. Both the start and the result are ignored, so eCode is never
 * checked.
 */
class TaskRecordShareListener implements SocializeListeners.SnsPostListener {
    final TaskRecordFragment fragment;

    TaskRecordShareListener(TaskRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
    }
}
