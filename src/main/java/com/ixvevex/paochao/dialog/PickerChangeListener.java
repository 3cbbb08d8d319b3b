/*
 * Copies each new wheel value into the owning PickerDialog's value field so that the confirm
 * button can report it.
 */
package com.ixvevex.paochao.dialog;

import android.widget.NumberPicker;

class PickerChangeListener implements NumberPicker.OnValueChangeListener {
    final PickerDialog dialog;


    PickerChangeListener(PickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        dialog.value = newVal;
    }
}
