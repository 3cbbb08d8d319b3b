/*
 * Receives the date picked in the birthday picker and writes year, month and day into
 * PersonCentreActivity's fields. It updates the birthday label from them and tags the label true
 * to mark that a date was chosen.
 */
package com.ixvevex.paochao;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdayDateListener implements DatePickerDialog.OnDateSetListener {
    final PersonCentreActivity activity;

    BirthdayDateListener(PersonCentreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear from DatePickerDialog is zero-based and is stored unchanged, so birthMonth
        // keeps the 0–11 range.
        this.activity.birthYear = year;
        this.activity.birthMonth = monthOfYear;
        this.activity.birthDay = dayOfMonth;
        // One is added for display only: year 1990, monthOfYear 4, day 9 shows as 1990-5-9.
        this.activity.birthdayText.setText("出生\t\t\t" + year + "-" + (this.activity.birthMonth + 1) + "-" + this.activity.birthDay);
        System.out.println("arg1:" + this.activity.birthYear + ";arg2:" + monthOfYear + ";arg3:" + dayOfMonth);
        this.activity.birthdayText.setTag(Boolean.valueOf(true));
    }
}
