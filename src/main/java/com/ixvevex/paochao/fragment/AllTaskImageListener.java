/*
 * Image loader callback for challenge rows. It shows a finished bitmap only if the ImageView still
 * belongs to the same URL, so a row recycled during a download doesn't get the old picture.
 */
package com.ixvevex.paochao.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class AllTaskImageListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    final AllTaskFragment.ChallengeAdapter adapter;
    final ImageView imageView;

    AllTaskImageListener(AllTaskFragment.ChallengeAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason reason) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // A recycled cell carries the icon URL of the challenge it shows now as its tag.
        if (s == null ? imageView.getTag() == null : s.equals(imageView.getTag())) {
            // Example: a cell tagged with URL A is reused and retagged B; when A finishes, the
            // tags differ and the bitmap is dropped. A null URL matches only a null tag.
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }

}
