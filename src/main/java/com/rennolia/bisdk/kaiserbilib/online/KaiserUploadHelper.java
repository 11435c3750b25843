package com.rennolia.bisdk.kaiserbilib.online;

import android.content.Context;

import com.rennolia.bisdk.kaiserbilib.net.IRequestManager;
import com.rennolia.bisdk.kaiserbilib.net.RequestFactory;
import com.rennolia.bisdk.kaiserbilib.util.HttpUtils;
import com.rennolia.bisdk.kaiserbilib.util.KsBiLog;

import java.util.Map;

/**
 * Sends the periodic online report. Only KaiserLoopThread uses it.
 */
class KaiserUploadHelper {

    private static final String ONLINE_URL = "http://bi.online-host.example/online/report";

    /**
     * Posts the common fields plus app id, user id and session start time. The request runs on
     * Volley's queue and its result is ignored.
     */
    public static void uploadOnlineAsync(Context context) {
        // The returned map must be mutable, because three keys are added to it below.
        Map<String, String> params = HttpUtils.commonParams();
        params.put("app_id", KaiserBiOnline.getAppId(context));
        params.put("uid", KaiserBiOnline.getUserId(context));
        // Concatenating with "" turns the value into its text form, which is the type the String
        // map holds.
        params.put("start_time", KaiserBiOnline.lastSessionTime + "");
        KsBiLog.logD("uploadOnlineAsync params:" + params);
        IRequestManager manager = RequestFactory.getRequestManager();
        // init comes before post so the queue exists before the first request. Only the first init
        // builds it.
        manager.init(context);
        manager.post(ONLINE_URL, params);
    }
}
