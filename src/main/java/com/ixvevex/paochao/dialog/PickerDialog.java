/*
 * A confirm/cancel dialog around HeightPickerView. The wheel's change listener keeps value
 * current, and show copies it into previousValue. The confirm button passes the old value, the new
 * value and the label shown for the new value to the registered listener. setListener has to be
 * called before confirm is pressed.
 */
package com.ixvevex.paochao.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class PickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private HeightPickerView pickerView;
    /**
     * value tracks the wheel; previousValue holds the value at the last show.
     */
    int value, previousValue;
    private int minValue;

    OnValueSelectedListener listener;

    public PickerDialog(Context context, int[] range) {
        super(context);
        pickerView = new HeightPickerView(context, range);
        value = pickerView.picker.getValue();
        minValue = range[0];
        pickerView.picker.setOnValueChangedListener(new PickerChangeListener(this));
        // Not cancelable, so the dialog closes only through its two buttons.
        setCancelable(false);
        setView(pickerView);
        setButton(BUTTON_NEGATIVE, "取消", this);
        setButton(BUTTON_POSITIVE, "确认", this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case BUTTON_NEGATIVE:
                dismiss();
                break;
            case BUTTON_POSITIVE:
                dismiss();
                // Labels start at the minimum, so the index is value minus minValue: range {100,
                // 250} with value 170 gives index 70 and label "170".
                listener.onSelected(previousValue, value, pickerView.picker.getDisplayedValues()[value - minValue]);
                break;
        }
    }


    /** The value shown as the dialog opens is the old value its listener gets. */
    @Override
    public void show() {
        previousValue = value;
        super.show();
    }

    public void setListener(OnValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setUnit(String unit) {
        pickerView.setUnit(unit);
    }

    public void setValue(int value) {
        pickerView.picker.setValue(value);
        // Reading back from the picker makes value hold whatever the picker accepted rather than
        // the raw argument.
        this.value = pickerView.picker.getValue();
    }

    public interface OnValueSelectedListener {

        void onSelected(int oldVal, int newVal, String currentText);
    }


}
