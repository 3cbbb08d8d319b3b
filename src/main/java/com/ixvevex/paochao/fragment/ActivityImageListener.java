package com.ixvevex.paochao.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class ActivityImageListener implements com.c.a.b.f.a_2 {

    final ActivityFragment.ActivityAdapter adapter;
    final ImageView imageView;

    ActivityImageListener(ActivityFragment.ActivityAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void a(String s, View view) {

    }

    @Override
    public void a(String s, View view, com.c.a.b.a.b reason) {

    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void b(String s, View view) {

    }

}
