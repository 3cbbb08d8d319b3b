/*
 * Holds a fragment and, when run later, asks that fragment's current activity to show the main
 * content instead of the sliding menu.
 */
package com.ixvevex.paochao.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.ixvevex.paochao.sliding.SlidingFragmentActivity;

/**
 * Posted with a delay when a menu fragment opens another screen (here MenuLeftFragment's level description): closes the
 * sliding menu once the new screen covers it, so going back shows the main content.
 */
class MenuLeftClickTask implements Runnable {

    /**
     * Only getActivity() is read from it, so the activity is looked up at run time rather than
     * stored.
     */
    final Fragment fragment;

    MenuLeftClickTask(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The fragment may have been detached during the delay.
        Activity activity = fragment.getActivity();
        // The activity is cast to SlidingFragmentActivity, so this task fits only fragments hosted
        // by one.
        if (activity != null) {
            ((SlidingFragmentActivity) activity).getSlidingMenu().showContent();
        }
    }
}
