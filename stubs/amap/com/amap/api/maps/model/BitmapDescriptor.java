// Stands in for the AMap map SDK.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * A marker icon: the bitmap it was made from (null when the source view had no drawing cache).
 */
public class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
