/*
 * Fetches updated configuration parameters from the server on whatever thread runs it. run builds
 * RequestParams from SdkInitializer and UserSession values plus the stored etag and posts them. On
 * HTTP 200 it decodes the body with CommonUtils.decodeResponse, parses it into a ConfigResponse,
 * logs each parameter, saves it through ConfigStore and notifies ConfigStore.listener. The
 * listener given to the constructor is called afterwards in every outcome unless silent is set.
 */
package com.dataeye.core;

import android.util.Log;

import com.dataeye.ConfigParamsUpdateListener;
import com.dataeye.jce.ByteReader;
import com.dataeye.net.ConfigResponse;
import com.dataeye.net.RequestParams;

import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

class ConfigUpdateTask implements Runnable {

    /**
     * When true, the per-call listener is skipped in finally. ConfigStore.listener is still
     * notified after a successful save.
     */
    private final boolean silent;
    private final ConfigParamsUpdateListener listener;

    ConfigUpdateTask(boolean silent, ConfigParamsUpdateListener listener) {

        this.silent = silent;
        this.listener = listener;
    }

    @Override
    public void run() {

        try {

            RequestParams params = new RequestParams();
            params.appId = SdkInitializer.appId;
            params.channelId = SdkInitializer.channelId;
            params.uid = UserSession.getUid();
            params.accountId = UserSession.getCurrentAccountId();
            params.appVersion = SdkInitializer.appVersion;
            params.requestType = 2;
            params.etag = ConfigStore.getEtag();
            Logger2.log("DCconfigParams attrs: etag = " + params.etag);
            HttpResponse response = CommonUtils.postRequest("http://cf.config-host.example/config/update", params);

            // Any other status leaves the stored config as it is. Exceptions anywhere, parse
            // errors included, are caught by the Throwable handler.
            if (response.getStatusLine().getStatusCode() == 200) {

                HttpEntity entity = response.getEntity();
                byte[] body = EntityUtils.toByteArray(entity);
                // The raw bytes go through decodeResponse before ByteReader parsing, so readFrom
                // sees the decoded payload and not the bytes as received.
                body = CommonUtils.decodeResponse(body);
                ConfigResponse configResponse = new ConfigResponse();
                configResponse.readFrom(new ByteReader(body));

                Iterator entryIterator = configResponse.params.entrySet().iterator();

                while (entryIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) entryIterator.next();
                    Log.w("DCLOG", " Key = " + entry.getKey() + ", Value = " + entry.getValue());
                }

            ConfigStore.saveConfig(configResponse);

                if (ConfigStore.listener != null) {
                ConfigStore.listener.onConfigUpdated();
                }

            }

        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // Runs after success, after a non-200 status and after exceptions alike, so a caller
            // waiting on the callback is released unless silent is true.
            if (!silent && listener != null) {

                listener.callback();
            }
        }

    }

}
