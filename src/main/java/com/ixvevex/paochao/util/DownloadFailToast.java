/*
 * Runnable that DownloadThread posts to the UI thread after a failed download; it shows a short
 * failure toast on the owner's activity.
 */
package com.ixvevex.paochao.util;

import android.widget.Toast;

class DownloadFailToast implements Runnable {
    final DownloadThread thread;

    DownloadFailToast(DownloadThread thread) {
        this.thread = thread;
    }

    public void run() {
        Toast.makeText(thread.owner.activity, "下载新版本失败", Toast.LENGTH_SHORT)
                .show();
    }
}
