/*
 * Turns Wi-Fi on through the fragment's wifiHelper when the positive button is pressed; other
 * buttons send nothing.
 */
package com.ixvevex.paochao.fragment;

import android.content.DialogInterface;

/**
 * Answer to "是否打开WIFI": the confirm button switches Wi-Fi on; either button closes the dialog.
 */
class StationDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Read only in onClick, to reach its wifiHelper.
     */
    final ServserStationFragment fragment;

    StationDialogClickListener(ServserStationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            fragment.wifiHelper.enableWifi();
        }
    }
}
