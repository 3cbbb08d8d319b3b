/*
 * Both overloads end in one LENGTH_SHORT toast; the int overload turns the number into text so it
 * is never read as a resource id.
 */
package com.ixvevex.paochao.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts, as BaseActivity.showToast shows them.
 */
public class ToastUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the number itself, not a string resource.
     */
    public static void showToast(Context context, int value) {
        showToast(context, String.valueOf(value));
    }
}
