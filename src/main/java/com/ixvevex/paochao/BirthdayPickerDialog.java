/*
 * Date picker dialog for the birthday whose onStop is overridden empty, so the superclass's onStop
 * work does not run when the dialog stops.
 */
package com.ixvevex.paochao;

import android.app.DatePickerDialog;
import android.content.Context;

class BirthdayPickerDialog extends DatePickerDialog {
    final PersonCentreActivity activity;

    BirthdayPickerDialog(PersonCentreActivity activity, Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        this.activity = activity;
    }

    @Override
    protected void onStop() {
    }
}
