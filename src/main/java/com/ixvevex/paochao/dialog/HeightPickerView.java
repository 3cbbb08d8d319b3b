/*
 * Builds the number wheel used to pick a height. The constructor inflates the layout, finds the
 * picker and unit label, and then fills the wheel from an inclusive two-element range. The wheel
 * starts at the range's midpoint. PickerDialog reads the public picker and range fields directly.
 */
package com.ixvevex.paochao.dialog;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixvevex.paochao.R;

public class HeightPickerView extends FrameLayout {

    public final NumberPicker picker;
    public final TextView unitView;
    public final int[] range;

    public HeightPickerView(Context context, int[] range) {
        super(context);
        this.range = range;

        inflate(context, R.layout.dialog_choose_height, this);

        picker = (NumberPicker) this.findViewById(R.id.np_date);
        // Blocking descendant focus stops the wheel's inner text field from taking focus, so the
        // value changes only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        unitView = (TextView) this.findViewById(R.id.unit);

        setupPicker();
    }


    private void setupPicker() {

        picker.setMinValue(range[0]);
        picker.setMaxValue(range[1]);

        // The count is inclusive: range {100, 250} gives 151 labels, "100" through "250".
        int rangeLen = range[1] - range[0] + 1;

        String[] valueSet = new String[rangeLen];
        for (int i = 0; i < valueSet.length; i++) {
            valueSet[i] = String.valueOf(range[0] + i);
        }
        picker.setDisplayedValues(valueSet);

        // Integer midpoint, so {100, 250} starts at 175.
        picker.setValue((range[0] + range[1]) / 2);
    }

    public void setUnit(String unit) {
        unitView.setText(unit);
    }
}
