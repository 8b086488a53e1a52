/*
 * Read-only response wrapper. Its private fields have no setters or constructor, so only
 * reflection-based parsing can fill them.
 */
package com.pelsavo.novel.bean.base;

/**
 * 接口返回：code 为 0 表示成功，msg 为服务端的提示，data 为数据
 */
public class ComBaseBean<T> {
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
