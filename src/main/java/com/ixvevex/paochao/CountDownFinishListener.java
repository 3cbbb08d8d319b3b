/*
 * Runs when the pre-run countdown ends: hides the countdown overlay, announces the start by
 * speech, and starts the move service with the activity's challenge.
 */
package com.ixvevex.paochao;

import android.view.View;

import com.ixvevex.paochao.share.ShareDialogHelper;
import com.ixvevex.paochao.manager.TtsManager;

class CountDownFinishListener implements ShareDialogHelper.CountdownListener {
    final RunActivity activity;

    CountDownFinishListener(RunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        this.activity.findView(R.id.flCountDown).setVisibility(View.GONE);
        TtsManager.getInstance(this.activity.activity).speak("跑步开始");
        // The service may not be bound yet; when it is null the overlay and speech still happen
        // but no run starts.
        if (this.activity.moveService != null) {
            this.activity.moveService.startMove(this.activity.challenge);
        }
    }
}
