package com.alsavo.ui.webview;

/**
 * The result handed back to a web page: code 0 for success, and a message.
 */
public class DDJsResultBean {
    public int code;
    public String msg;

    public DDJsResultBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
