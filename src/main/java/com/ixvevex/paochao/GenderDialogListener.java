/*
 * Applies the gender chosen in a list dialog to PersonCentreActivity, storing a code in sex and
 * updating the label, then dismisses the dialog.
 */
package com.ixvevex.paochao;

import android.content.DialogInterface;

class GenderDialogListener implements DialogInterface.OnClickListener {
    final PersonCentreActivity activity;

    GenderDialogListener(PersonCentreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only index 0 maps to sex 0; every other index, including 1, maps to sex 1.
        if (which == 0) {
            this.activity.sex = 0;
            this.activity.sexText.setText("性别\t\t\t男");
        } else {
            this.activity.sex = 1;
            this.activity.sexText.setText("性别\t\t\t女");
        }
        dialog.dismiss();
    }
}
