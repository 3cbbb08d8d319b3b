package com.ixvevex.paochao;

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
            this.activity.findView(R.id.run_tvover).setVisibility(0);
        }
        this.activity.locked = false;
        this.activity.lockButton.setImageResource(R.drawable.run_lock_un);
        this.activity.slideView.setVisibility(8);
        this.activity.runButton.setVisibility(0);
        // Message 1 is posted on timeoutHandler after 30000 ms, which is 30 seconds, to relock the
        // controls. Every unlock posts another message.
        this.activity.timeoutHandler.sendMessageDelayed(this.activity.timeoutHandler.obtainMessage(1), 30000L);
    }
}
