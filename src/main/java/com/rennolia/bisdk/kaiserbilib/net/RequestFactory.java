/*
 * Hands out one shared IRequestManager, a VolleyRequestManager created on first call and reused
 * afterwards.
 */
package com.rennolia.bisdk.kaiserbilib.net;

public class RequestFactory {
    private static volatile IRequestManager manager = null;

    public static IRequestManager getRequestManager(){
        if (manager == null){
            manager = new VolleyRequestManager();
        }
        return manager;
    }
}
