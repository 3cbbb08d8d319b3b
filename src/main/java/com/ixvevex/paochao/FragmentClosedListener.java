/*
 * Refreshes one content fragment each time the sliding menu reports that it has closed, by running
 * the fragment's onResume again.
 */
package com.ixvevex.paochao;

import android.support.v4.app.Fragment;

import com.ixvevex.paochao.sliding.SlidingMenu;

/**
 * SlidingMenu.OnClosedListener callback that holds one content fragment.
 */
class FragmentClosedListener implements SlidingMenu.OnClosedListener {
    final Fragment fragment;
    final MainActivity mainActivity;

    /**
     * Both references are stored as given, without a null check, so a null fragment fails only
     * when onClosed fires.
     */
    FragmentClosedListener(MainActivity activity, Fragment fragment) {
        this.mainActivity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onClosed() {
        // Calls onResume directly, with no lifecycle change, so the fragment refreshes each time
        // this callback fires.
        this.fragment.onResume();
    }
}
