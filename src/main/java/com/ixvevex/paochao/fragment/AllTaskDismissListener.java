/*
 * When the popup closes, puts the down arrow back on the right of the title; arrowDown needs its
 * bounds set beforehand, because setCompoundDrawables uses them as they are.
 */
package com.ixvevex.paochao.fragment;

import android.widget.PopupWindow;

class AllTaskDismissListener implements PopupWindow.OnDismissListener {

    final AllTaskFragment fragment;

    AllTaskDismissListener(AllTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.titleView.setCompoundDrawables(null, null, fragment.arrowDown, null);
    }

}
