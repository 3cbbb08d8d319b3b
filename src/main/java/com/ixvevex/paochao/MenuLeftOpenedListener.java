/*
 * Refreshes the left menu fragment each time the sliding menu finishes opening, so its content is
 * current whenever the user sees it.
 */
package com.ixvevex.paochao;

import com.ixvevex.paochao.fragment.MenuLeftFragment;
import com.ixvevex.paochao.sliding.SlidingMenu;

/**
 * SlidingMenu.OnOpenedListener callback that holds the left menu fragment.
 */
class MenuLeftOpenedListener implements SlidingMenu.OnOpenedListener {
    final MainActivity mainActivity;
    final MenuLeftFragment menuFragment;

    MenuLeftOpenedListener(MainActivity activity, MenuLeftFragment fragment) {
        this.mainActivity = activity;
        this.menuFragment = fragment;
    }

    @Override
    public void onOpened() {
        // Calling onResume directly reruns the fragment's resume logic without a real lifecycle
        // change.
        this.menuFragment.onResume();
    }
}
