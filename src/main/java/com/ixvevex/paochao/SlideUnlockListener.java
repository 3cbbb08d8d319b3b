package com.ixvevex.paochao;

import android.view.View;

import com.ixvevex.paochao.view.SlideView;

/**
 * Unlocks the run controls when the slide gesture completes.
 */
class SlideUnlockListener implements SlideView.SlideListener {
    final RunActivity activity;

    SlideUnlockListener(RunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnlocked() {
        // moveService is dereferenced here without a null check.
        if (this.activity.moveService.isPaused()) {
            this.activity.findView(R.id.run_tvover).setVisibility(View.VISIBLE);
        }
        this.activity.locked = false;
        this.activity.lockButton.setImageResource(R.drawable.run_lock_un);
        this.activity.slideView.setVisibility(View.GONE);
        this.activity.runButton.setVisibility(View.VISIBLE);
        // Message 1 is posted on timeoutHandler after timeoutMillis, which is 30 seconds, to relock the
        // controls. Every unlock posts another message.
        this.activity.timeoutHandler.sendMessageDelayed(this.activity.timeoutHandler.obtainMessage(1), this.activity.timeoutMillis);
    }
}
