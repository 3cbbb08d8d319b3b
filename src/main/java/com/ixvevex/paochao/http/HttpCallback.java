package com.ixvevex.paochao.http;

public interface HttpCallback {

    void onProgress(long max, long process);

    void onSuccess(HttpResponse response, String url);

    void onFailure(HttpResponse response, String url);


}
