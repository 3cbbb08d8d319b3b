/*
 * Takes the region typed into a dialog's text field and, if it is non-blank, stores it in
 * PersonCentreActivity and updates the region label.
 */
package com.ixvevex.paochao;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

class RegionDialogListener implements DialogInterface.OnClickListener {
    final PersonCentreActivity activity;
    final EditText text;

    RegionDialogListener(PersonCentreActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Trimming first means input of only spaces counts as empty.
        String address = this.text.getText().toString().trim();
        // Blank input leaves the previous address and label unchanged rather than clearing them.
        if (!TextUtils.isEmpty(address)) {
            this.activity.address = address;
            this.activity.addressText.setText("地区\t\t\t" + this.activity.address);
        }
    }
}
