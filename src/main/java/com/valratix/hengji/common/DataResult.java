package com.valratix.hengji.common;

/** The server's answer: code 0 is success, data the payload. */
public class DataResult {
    private int code;
    private Object data;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
