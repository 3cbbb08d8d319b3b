package com.ixvevex.paochao.manager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/* 注销授权 */
class AuthDeleteLogListener implements SocializeListeners.SocializeClientListener {
    final ThirdpartyManager owner;
    final SHARE_MEDIA media;

    AuthDeleteLogListener(ThirdpartyManager paramThirdpartyManager, SHARE_MEDIA paramSHARE_MEDIA) {
        this.owner = paramThirdpartyManager;
        this.media = paramSHARE_MEDIA;
    }

    /**
     * Log only. It reports success for status 200 and failure with the code otherwise, and changes
     * nothing on the manager.
     */
    public void onComplete(int paramInt, SocializeEntity paramSocializeEntity) {
        String str1 = "解除" + this.media.toString() + "平台授权成功";
        String str2 = this.media + "解除" + this.media.toString() + "平台授权失败[" + paramInt + "]";
        if (paramInt != 200)
            str1 = str2;
        System.out.println("====" + str1 + "======");
    }

    public void onStart() {
    }
}
