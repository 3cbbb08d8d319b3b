/*
 * Hands the run button's click to RunActivity.endRun, which decides how the run ends.
 */
package com.ixvevex.paochao;

import com.ixvevex.paochao.view.RunButton;

class RunButtonListener implements RunButton.RunButtonCallback {
    final RunActivity activity;

    RunButtonListener(RunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRunButtonClick() {
        this.activity.endRun();
    }
}
