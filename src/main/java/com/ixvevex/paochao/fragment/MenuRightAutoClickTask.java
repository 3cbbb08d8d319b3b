package com.ixvevex.paochao.fragment;

import android.app.Activity;

import com.ixvevex.paochao.sliding.SlidingFragmentActivity;

/**
 * Posted with a delay when MenuRightFragment opens the about page: closes the sliding menu once the new screen covers it,
 * so going back shows the main content.
 */
class MenuRightAutoClickTask implements Runnable {

    final MenuRightFragment fragment;

    MenuRightAutoClickTask(MenuRightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The fragment may have been detached during the delay.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            ((SlidingFragmentActivity) activity).getSlidingMenu().showContent();
        }
    }
}
