/*
 * Closes the location prompt and opens the system location settings screen, using the helper's
 * activity to start it. ShareDialogHelper attaches it to the prompt's confirm button.
 */
package com.ixvevex.paochao.share;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class LocationSettingsClickListener implements View.OnClickListener {

    final ShareDialogHelper helper;
    final Dialog dialog;

    LocationSettingsClickListener(ShareDialogHelper helper, Dialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        helper.activity.startActivity(intent);
    }
}
