/*
 * Request client contract: init with a Context, then GET a URL or POST string parameters,
 * optionally reporting through an IRequestCallback.
 */
package com.rennolia.bisdk.kaiserbilib.net;

import android.content.Context;

import java.util.Map;

public interface IRequestManager {
    void init(Context context);

    void get(String url);

    void post(String url, Map<String, String> params);

    void get(String url, IRequestCallback iRequestCallback);

    void post(String url, Map<String, String> params, IRequestCallback iRequestCallback);
}
