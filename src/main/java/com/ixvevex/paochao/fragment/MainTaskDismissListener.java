/*
 * When the dialog closes for any reason, clears the selection by setting selectedPosition to -1
 * and redraws the list.
 */
package com.ixvevex.paochao.fragment;

import android.content.DialogInterface;

class MainTaskDismissListener implements DialogInterface.OnDismissListener {

    final MainTaskFragment fragment;

    MainTaskDismissListener(MainTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.selectedPosition = -1;
        fragment.adapter.notifyDataSetChanged();
    }

}
