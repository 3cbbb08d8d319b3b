package com.ixvevex.paochao;

import com.ixvevex.paochao.util.UpdateChecker;

class MainConfirmDialog extends UpdateChecker.DialogConfig {
    final MainActivity activity;

    /**
     * The title, content, link and forceExit values go to UpdateChecker.DialogConfig unchanged.
     */
    MainConfirmDialog(MainActivity activity, String title, String content, String link, boolean forceExit) {
        super(title, content, link, forceExit);
        this.activity = activity;
    }

    /**
     * Cancelling does nothing beyond the base class behaviour.
     */
    @Override
    public void onCancel() {
    }
}
