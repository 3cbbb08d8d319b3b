/*
 * Carries the outcome of one request from ResponseHandler to HttpCallback. status holds a
 * ResultCode value chosen by the handler, while code, msg and data come straight from the server's
 * JSON reply. what echoes the value set on HttpClient.
 */
package com.ixvevex.paochao.http;

public class HttpResponse {

    private int code;
    private int status;
    private String msg;
    /**
     * The reply's "data" member, kept as raw JSON text for the caller to parse.
     */
    private String data;
    private Object otherData;
    private int what;

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Object getOtherData() {
        return otherData;
    }

    public void setOtherData(Object otherData) {
        this.otherData = otherData;
    }

    @Override
    public String toString() {
        return "Response{" +
                "code=" + code +
                ", status=" + status +
                ", msg='" + msg + '\'' +
                ", data='" + data + '\'' +
                ", otherData=" + otherData +
                ", what=" + what +
                '}';
    }

    public static class RequestState {
        static int PENDING, RUNNING, DONE;
    }

    public static class ResultCode {
        /**
         * ResponseHandler compares status with SUCCESS in onFinish to choose between onSuccess and
         * onFailure. ERROR and FAILURE both lead to onFailure.
         */
        public static int SUCCESS = 0, ERROR = 1, DATA_ERROR = 2, FAILURE = 3;
    }


}
