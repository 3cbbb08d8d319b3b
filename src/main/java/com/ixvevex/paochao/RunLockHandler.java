package com.ixvevex.paochao;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handler that relocks RunActivity's run controls.
 */
class RunLockHandler extends Handler {
    final RunActivity activity;

    RunLockHandler(RunActivity activity) {
        this.activity = activity;
    }

    // Locks the run controls when the delayed unlock timeout fires.
    @Override
    public void handleMessage(Message msg) {
        // If the controls are already locked, the message is ignored, so repeated messages have no
        // effect. After the run has ended there are no controls to lock (a click on the result
        // screen re-arms the timeout).
        if (!this.activity.locked && !this.activity.ended) {
            if (this.activity.moveService == null || this.activity.moveService.isPaused()) {
                // run_tvover is hidden when moveService is null or paused.
                this.activity.findView(R.id.run_tvover).setVisibility(View.GONE);
            }
            this.activity.locked = true;
            this.activity.lockButton.setImageResource(R.drawable.run_lock);
            this.activity.runButton.setVisibility(View.GONE);
            this.activity.slideView.setVisibility(View.VISIBLE);
            this.activity.slideView.reset();
        }
    }
}
