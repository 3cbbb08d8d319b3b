/*
 * Compares the loaded URL with the icon view's current tag before setting the bitmap, so only the
 * latest request for a row is shown.
 */
package com.ixvevex.paochao.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Puts a loaded challenge icon into its row of MainTaskFragment. The row's icon view carries the
 * icon URL as its tag, so a recycled row that has moved on to another challenge keeps its image.
 */
class ImageLoadCallback extends SimpleImageLoadingListener {

    final MainTaskFragment.ChallengeViewHolder holder;

    ImageLoadCallback(MainTaskFragment.ChallengeAdapter adapter, MainTaskFragment.ChallengeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // s is the URI that was loaded; a mismatch or a null tag means the row was bound again,
        // and the bitmap is dropped.
        if (s.equals(holder.iconView.getTag())) {
            holder.iconView.setImageBitmap(bitmap);
        }
    }
}
