package com.ixvevex.paochao;

import com.ixvevex.paochao.fragment.MenuLeftFragment;
import com.ixvevex.paochao.sliding.SlidingMenu;

/**
 * SlidingMenu.e callback that holds the left menu fragment.
 */
class MenuLeftOpenedListener implements SlidingMenu.e {
    final MainActivity mainActivity;
    final MenuLeftFragment menuFragment;

    MenuLeftOpenedListener(MainActivity activity, MenuLeftFragment fragment) {
        this.mainActivity = activity;
        this.menuFragment = fragment;
    }

    @Override
    public void a() {
        // Calls onResume directly, with no lifecycle change, so the fragment refreshes each time
        // this callback fires.
        this.menuFragment.onResume();
    }
}
