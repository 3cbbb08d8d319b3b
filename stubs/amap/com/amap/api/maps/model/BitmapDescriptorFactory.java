// Stands in for the AMap map SDK.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * Makes marker icons.
 */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
