/*
 * Generic response envelope that each model here subclasses to fix T; its three fields have no
 * setters.
 */
package com.calbevik.common.net;

/**
 * 接口返回的统一结构 {"code":200,"msg":"ok","data":...}
 */
public class ResultBase<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
