package com.alsavo.http.v2.res;

/**
 * The callback of a request whose answer is one object; both methods run on the main thread.
 */
public interface ObjectRCB<T> {
    void onSuccess(T t);

    void onError(NetCode code);
}
