package com.valratix.hengji.common;

/** The server's answer: code 0 is success, msg the message, data the payload. */
public class DataResult {
    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
