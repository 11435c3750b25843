/*
 * Receives a request's result as a String, or a Throwable on failure.
 */
package com.rennolia.bisdk.kaiserbilib.net;

public interface IRequestCallback {
    void onSuccess(String str);

    void onFailure(Throwable throwable);
}
