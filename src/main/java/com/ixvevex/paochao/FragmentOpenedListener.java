package com.ixvevex.paochao;

import android.support.v4.app.Fragment;

import com.ixvevex.paochao.sliding.SlidingMenu;

/**
 * SlidingMenu.c callback that holds one content fragment.
 */
class FragmentOpenedListener implements SlidingMenu.c {
    final Fragment fragment;
    final MainActivity mainActivity;

    FragmentOpenedListener(MainActivity activity, Fragment fragment) {
        this.mainActivity = activity;
        this.fragment = fragment;
    }

    @Override
    public void a() {
        // Calls onResume directly, with no lifecycle change, so the fragment refreshes each time
        // this callback fires.
        this.fragment.onResume();
    }
}
