/*
 * Turns get and post calls into Volley string requests on one shared RequestQueue, which is built
 * from the Context passed to the first init. The two-argument forms delegate with a null callback.
 * Each request gets a success listener and an error listener, which forward the response text or
 * the VolleyError only when a callback was given. POST bodies are built through an overridden
 * getParams. Calling get or post before init leaves mQueue null and fails with
 * NullPointerException.
 */
package com.rennolia.bisdk.kaiserbilib.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 * IRequestManager on Volley. init must be called before the first request.
 */
public class VolleyRequestManager implements IRequestManager {

    /**
     * Null until init runs; every request is added to this one queue.
     */
    private RequestQueue mQueue;

    /**
     * Only the first call creates the queue; later calls do nothing.
     */
    @Override
    public synchronized void init(Context context) {
        // Because init is synchronized, two threads calling it at once still build only one queue.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }
    }

    @Override
    public void get(String url) {
        get(url, null);
    }

    @Override
    public void post(String url, Map<String, String> params) {
        post(url, params, null);
    }

    @Override
    public void get(String url, IRequestCallback iRequestCallback) {
        mQueue.add(new StringRequest(Request.Method.GET, url, listener(iRequestCallback),
                errorListener(iRequestCallback)));
    }

    @Override
    public void post(String url, final Map<String, String> params, IRequestCallback iRequestCallback) {
        // Volley calls getParams when it encodes the body, so params is read at that point rather
        // than when post returns.
        mQueue.add(new StringRequest(Request.Method.POST, url, listener(iRequestCallback),
                errorListener(iRequestCallback)) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                if (params == null) {
                    // Returning null lets Volley send the POST with no form body.
                    return null;
                }
                // Volley cannot encode null values, so those entries are left out.
                Map<String, String> body = new HashMap<String, String>();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // For example, {"uid": null, "app_id": "a"} sends only app_id=a.
                    if (entry.getKey() != null && entry.getValue() != null) {
                        body.put(entry.getKey(), entry.getValue());
                    }
                }
                return body;
            }
        });
    }

    private static Response.Listener<String> listener(final IRequestCallback callback) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        };
    }

    private static Response.ErrorListener errorListener(final IRequestCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        };
    }
}
