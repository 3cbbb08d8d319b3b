/*
 * Receives upload progress and the final outcome of an HttpClient request, along with the request
 * URL.
 */
package com.ixvevex.paochao.http;

public interface HttpCallback {

    void onProgress(long bytesWritten, long totalSize);

    void onSuccess(HttpResponse response, String url);

    void onFailure(HttpResponse response, String url);


}
