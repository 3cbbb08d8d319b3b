/*
 * Writes each change of the right menu's switch straight to preferences under PrefKeys.MUSIC_ON,
 * where TtsManager.speak() reads it on its next call.
 */
package com.ixvevex.paochao.fragment;

import com.ixvevex.paochao.constants.PrefKeys;
import com.ixvevex.paochao.util.PrefUtils;
import com.ixvevex.paochao.view.ToggleButton.ToggleButton;

/**
 * Stores the right menu's voice switch, which TtsManager reads before speaking.
 */
class MenuRightToggleListener implements ToggleButton.OnToggleChanged {

    final MenuRightFragment fragment;

    MenuRightToggleListener(MenuRightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onToggle(boolean on) {
        // Needs the fragment to be attached, because getActivity() supplies the context for the
        // preference write.
        PrefUtils.putBoolean(fragment.getActivity(), PrefKeys.MUSIC_ON, on);
    }
}
