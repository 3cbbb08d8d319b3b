/*
 * Passes the update dialog's version, content, link and forceExit straight to
 * UpdateChecker.DialogConfig, and gives onCancel an empty body, so cancelling adds nothing to the
 * base class behaviour.
 */
package com.ixvevex.paochao.fragment;

import com.ixvevex.paochao.util.UpdateChecker;

/**
 * Update dialog settings for the check started from the right menu.
 */
class MenuRightItem extends UpdateChecker.DialogConfig {
    final MenuRightFragment fragment;

    /**
     * The version, content, link and forceExit values go to UpdateChecker.DialogConfig unchanged.
     */
    MenuRightItem(MenuRightFragment fragment, String version, String content, String link, boolean forceExit) {
        super(version, content, link, forceExit);
        this.fragment = fragment;
    }

    /**
     * Cancelling does nothing beyond the base class behaviour.
     */
    @Override
    public void onCancel() {
    }
}
