package com.ixvevex.paochao;

import android.view.View;

class AdCloseListener implements View.OnClickListener {
    final AdActivity activity;

    AdCloseListener(AdActivity adActivity) {
        this.activity = adActivity;
    }

    @Override
    public void onClick(View view) {
        // -1 is RESULT_OK, which WelecomeActivity checks before moving on.
        this.activity.setResult(-1);
        this.activity.finish();
    }
}
