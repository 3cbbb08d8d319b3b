/*
 * Closes the given dialog when its view is clicked. ShareDialogHelper attaches it to the location
 * prompt's cancel button.
 */
package com.ixvevex.paochao.share;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final ShareDialogHelper helper;
    final Dialog dialog;

    DismissClickListener(ShareDialogHelper helper, Dialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

    }
}
