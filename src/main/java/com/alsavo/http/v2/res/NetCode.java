package com.alsavo.http.v2.res;

/**
 * Why a request failed: the HTTP status (-1 when no answer came) and a message.
 */
public class NetCode {
    public int code;
    public String msg;

    public NetCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
