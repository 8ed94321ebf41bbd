package com.alsavo.ui.webview;

/**
 * Answers a web page's call with a JSON string.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
