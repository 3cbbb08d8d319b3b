/*
 * Drives a three-step countdown by listening to three animations at once and using phase to tell
 * which one fired. In phase 0, the grow-in on the shadow view reveals the number. In phase 1, the
 * repeating scale on the text counts 3, 2, 1. In phase 2, the shrink on the shadow view hides the
 * number and then calls the finish listener.
 */
package com.ixvevex.paochao.share;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.ixvevex.paochao.view.ShadowView;

class CountdownAnimationListener implements Animation.AnimationListener {

    final ShareDialogHelper helper;
    final TextView countdownText;
    final Animation repeatAnimation;
    final ShadowView shadowView;
    final Animation shrinkAnimation;
    final ShareDialogHelper.CountdownListener listener;
    /**
     * Marks which animation is running. It goes back to 0 after finishing, so the same listener
     * can run the sequence again.
     */
    int phase;
    int remainingCount;


    CountdownAnimationListener(ShareDialogHelper helper, TextView countdownText, Animation repeatAnimation, ShadowView shadowView, Animation shrinkAnimation, ShareDialogHelper.CountdownListener listener) {
        this.helper = helper;
        this.countdownText = countdownText;
        this.repeatAnimation = repeatAnimation;
        this.shadowView = shadowView;
        this.shrinkAnimation = shrinkAnimation;
        this.listener = listener;
        this.phase = 0;
        this.remainingCount = 3;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (phase) {
            case 0:
                countdownText.setVisibility(View.VISIBLE);
                phase = 1;
                countdownText.startAnimation(repeatAnimation);
                break;
            case 1:
                phase = 2;
                shadowView.startAnimation(shrinkAnimation);
                break;
            case 2:
                listener.onFinished();
                phase = 0;
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // With a repeat count of 2 this fires twice, giving the labels 3, 2, 1 across the three
        // runs.
        remainingCount--;
        countdownText.setText(remainingCount + "");
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Phase 0 has no case here, so the start of the grow-in changes nothing.
        switch (phase) {
            case 1:
                // Resetting here, and not only in the constructor, restarts the count at 3 on
                // every run.
                remainingCount = 3;
                countdownText.setText(remainingCount + "");
                break;
            case 2:
                countdownText.setVisibility(View.GONE);
                break;
        }
    }
}
