/*
 * When playback completes, only rewinds the MediaPlayer to position 0; start() is not called here.
 */
package com.ixvevex.paochao;

import android.media.MediaPlayer;

class ReplayOnCompletionListener implements MediaPlayer.OnCompletionListener {
    final SweepActivity activity;

    ReplayOnCompletionListener(SweepActivity sweepActivity) {
        this.activity = sweepActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
