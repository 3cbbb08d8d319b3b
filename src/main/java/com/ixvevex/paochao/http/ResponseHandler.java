/*
 * Adapts the async library's response handler to HttpCallback. onSuccess parses the reply body
 * into the shared HttpResponse, and onFailure marks it as failed; neither calls back directly.
 * onFinish, which the library runs after either of them, dismisses the client's loading dialog. It
 * then calls onSuccess or onFailure on the callback, based on the status set earlier.
 */
package com.ixvevex.paochao.http;

import cz.msebera.android.httpclient.Header;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

class ResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final HttpClient client;
    final HttpCallback callback;
    final HttpResponse response;
    final String url;

    ResponseHandler(HttpClient client, HttpCallback callback, HttpResponse response, String url) {
        this.client = client;
        this.callback = callback;
        this.response = response;
        this.url = url;
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        super.onProgress(bytesWritten, totalSize);
        callback.onProgress(bytesWritten, totalSize);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        // Decoded with the platform default charset.
        String resultData = new String(responseBody);

        response.setStatus(HttpResponse.ResultCode.SUCCESS);

        JSONObject jo = JSONObject.parseObject(resultData);
        String status = jo.getString("status");
        response.setMsg(jo.getString("message"));
        response.setCode(jo.getIntValue("code"));
        response.setData(jo.getString("data"));

        // Status "0" keeps SUCCESS, while "1" and "2" become ERROR; "2" also replaces the server's
        // message. Any other status string stays SUCCESS from the earlier assignment.
        if (status.equals("0")) {
            response.setStatus(HttpResponse.ResultCode.SUCCESS);
        } else if (status.equals("1")) {
            response.setStatus(HttpResponse.ResultCode.ERROR);
        } else if (status.equals("2")) {
            response.setMsg("数据传输异常！");
            response.setStatus(HttpResponse.ResultCode.ERROR);
        }
        Log.w(client.logTag, String.format("onSuccess -- >请求返回内容 resultData = %s", resultData));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Log.e(client.logTag, "onFailure -- > ");

        if (responseBody != null) {
            Log.e(client.logTag, "onFailure -- > " + new String(responseBody));
        }

        response.setStatus(HttpResponse.ResultCode.FAILURE);
    }

    @Override
    public void onFinish() {
        super.onFinish();

        // Clearing the field lets the next request on this client create a fresh dialog.
        if (client.loadingDialog != null && client.loadingDialog.isShowing()) {
            client.loadingDialog.dismiss();
            client.loadingDialog.cancel();
            client.loadingDialog = null;
        }

        // Only SUCCESS reaches onSuccess; ERROR from the reply and FAILURE from the transport both
        // go to onFailure.
        if (response.getStatus() == HttpResponse.ResultCode.SUCCESS) {
            callback.onSuccess(response, url);
        } else {
            callback.onFailure(response, url);
        }
    }
}
