package com.ixvevex.paochao.fragment;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Puts a loaded challenge icon into its row of MainTaskFragment. The row's icon view carries the
 * icon URL as its tag, so a recycled row that has moved on to another challenge keeps its image.
 */
class ImageLoadCallback implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    final MainTaskFragment.ChallengeAdapter adapter;
    final MainTaskFragment.ChallengeViewHolder holder;

    ImageLoadCallback(MainTaskFragment.ChallengeAdapter adapter, MainTaskFragment.ChallengeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason reason) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (s.equals(holder.iconView.getTag())) {
            holder.iconView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }

}
