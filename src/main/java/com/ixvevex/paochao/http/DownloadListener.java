/*
 * Callbacks for one file download. DownloadThread calls them from its worker thread; downloadFile
 * can call onError on the caller's thread.
 */
package com.ixvevex.paochao.http;

public interface DownloadListener {

    void onProgress(long max, long progress);

    void onError(Throwable throwable);

    void onComplete();

}
