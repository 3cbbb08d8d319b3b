/*
 * Returns the widthPixels value from ScreenAdapter.getDisplayMetrics unchanged.
 */
package com.ixvevex.paochao.util;

import android.content.Context;

/**
 * Screen size helpers.
 */
public class ScreenUtils {

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return ScreenAdapter.getDisplayMetrics(context).widthPixels;
    }
}
