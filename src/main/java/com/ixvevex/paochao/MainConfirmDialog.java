package com.ixvevex.paochao;

import com.ixvevex.paochao.util.UpdateChecker;

class MainConfirmDialog extends UpdateChecker.DialogConfig {
    final MainActivity activity;

    /**
     * The version, content, link and forceExit values go to UpdateChecker.DialogConfig unchanged.
     */
    MainConfirmDialog(MainActivity activity, String version, String content, String link, boolean forceExit) {
        super(version, content, link, forceExit);
        this.activity = activity;
    }

    /**
     * Cancelling does nothing beyond the base class behaviour.
     */
    @Override
    public void onCancel() {
    }
}
