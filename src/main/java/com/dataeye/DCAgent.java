/*
 * Static entry point through which a host app configures, starts and drives the analytics SDK.
 * Most setters write shared static fields on UploadManager or Logger2, and most of them refuse, or
 * only warn, once UploadManager.initialized is true, so they belong before initConfig or the first
 * onResume. onResume initialises the SDK if needed, ensures a session and starts LoopScheduler.
 * onPause touches the session, starts an UploadThread and flushes the account tracker.
 * onKillProcessOrExit stops the scheduler and starts a final upload, and most calls end by
 * recording their own name with StatsReporter.report.
 */
package com.dataeye;

import android.content.Context;
import android.text.TextUtils;

import com.dataeye.core.CommonUtils;
import com.dataeye.core.ErrorParamsBuilder;
import com.dataeye.core.Initializer;
import com.dataeye.core.Logger2;
import com.dataeye.core.LoopScheduler;
import com.dataeye.core.SdkInitializer;
import com.dataeye.core.StatsReporter;
import com.dataeye.core.UploadManager;
import com.dataeye.core.UploadThread;
import com.dataeye.core.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * DataEye 反馈用户行为数据，包括：游戏帐号、充值、任务进度、自定义事件。
 */
public class DCAgent {
    static {
        // Runs once, when the class is first loaded, so it completes before any DCAgent method
        // body executes.
        new Initializer().init();
    }

    /**
     * 【可选】设置上报模式，须在SDK初始化之前调用
     * 
     * @param reportMode
     *            2 或其他值（按 1 处理）
     */
    public static void setReportMode(int reportMode) {
        // After initialisation the mode is frozen: the call returns without changing reportMode
        // and without recording usage.
        if (UploadManager.initialized) {
            Logger2.warn("Invoke DCAgent.setReportMode() must before DataEye SDK init");
            return;
        }
        // Only 2 is kept as given; any other value, for example 0 or 3, is stored as 1.
        if (reportMode == 2) {
            UploadManager.reportMode = 2;
        } else {
            UploadManager.reportMode = 1;
        }

        StatsReporter.report("DCAgent_setReportMode");
    }

    /**
     * Initialises the SDK with an explicit app id and channel id, and is refused with a warning
     * once initialisation has succeeded. An exception from initSdk is logged and swallowed, and
     * the usage report still runs.
     */
    public static void initConfig(Context context, String appId, String channelId) {
        if (UploadManager.initialized) {
            Logger2.warn("Invoke DCAgent.initConfig() must before DataEye SDK init");
            return;
        }

        try {
            UploadManager.initSdk(context, appId, channelId);
        } catch (Exception e) {
            Logger2.error("DataEye SDK init error , reason:" + e.getMessage(), e);
        }

        StatsReporter.report("DCAgent_initConfig");
    }
    
    /**
     * 设置渠道包来源，当前不产生任何效果
     * 
     * @param configFrom
     *            渠道包来源
     */
    public static void setChannelConfig(int configFrom) {
        if (UploadManager.initialized) {
            Logger2.warn("Invoke DCAgent.setChannelConfig() must before DataEye SDK init");
            return;
        }
    }

    /**
     * 【可选】调试模式输出DataEye SDK日志
     * 
     * @param isDebug
     *            true输出日志，false不输出日志
     */
    public static void setDebugMode(boolean isDebug) {
        // Unlike most setters, this one only warns after initialisation and still applies the
        // flag, so logging can be switched at any time.
        if (UploadManager.initialized)
            Logger2.warn("Invoke DCAgent.setDebugMode() must before DataEye SDK init");
        Logger2.debugMode = isDebug;

        StatsReporter.report("DCAgent_setDebugMode");
    }

    /**
     * 【可选】用于区分不同版本玩家的行为
     * 
     * @param appVersion
     *            游戏版本
     */
    public static void setVersion(String appVersion) {
        // A null or empty version leaves the stored appVersion unchanged, yet after initialisation
        // the raw argument is still passed to SdkInitializer.setVersionFromUser.
        if (!TextUtils.isEmpty(appVersion)) {
        	UploadManager.appVersion = appVersion;
        }

        if (UploadManager.initialized) {
            SdkInitializer.setVersionFromUser(appVersion);
        }

        StatsReporter.report("DCAgent_setVersion");
    }

    /**
     * 【可选】数据上传间隔
     * 
     * @param second
     *            间隔秒数，须大于30且小于43200
     */
    public static void setUploadInterval(int second) {
        if (UploadManager.initialized) {
            Logger2.warn("Invoke DCAgent.setUploadInterval() must before DataEye SDK init");
            return;
        }

        // Both bounds are exclusive, so only 31 to 43199 seconds are accepted, and the value is
        // stored in milliseconds: 60 becomes 60000. Out-of-range values are logged and return
        // before the usage report.
        if (second > 30 && second < 43200) {
        	UploadManager.uploadInterval = second * 1000;
        } else {
            Logger2.error("Warring: Upload Interval must be greater than 30 seconds and less than 12 hours ");
            return;
        }

        StatsReporter.report("DCAgent_setUploadInterval");
    }

    /**
     * 【必须】进入游戏时调用DataEye.onResume方法，开发者需要在游戏启动的Activity的onResume方法中调用此方法。
     * 
     * @param context
     *            当前上下文
     */
    public static void onResume(Context context) {
        // Any Throwable raised here, including one from initSdk, is swallowed, so it never
        // propagates to the calling Activity.
        try {
            // If initConfig was never called, initialisation is attempted here with null app and
            // channel ids.
            if(!UploadManager.initialized) {
                UploadManager.initSdk(context, null, null);
            } 
            
            // The flag is checked again after the attempt, so the session and scheduler start only
            // when initialisation actually succeeded.
            if (UploadManager.initialized) {
            	UploadManager.ensureSession();
                LoopScheduler.start();
            }
            StatsReporter.report("DCAgent_onResume");
        } catch (Throwable e) {
            // do nothing
        }
    }

    /**
     * 【必须】退出游戏、切后台时调用DataEye.onPause方法，开发者需要在游戏退出的Activity的onPause方法中调用此方法。
     * 
     * @param context
     *            当前上下文
     */
    public static void onPause(Context context) {
        // Before initialisation only the usage report runs. Each pause starts a new UploadThread
        // for the given context.
        if (UploadManager.initialized) {
        	UploadManager.touchSession();
            new UploadThread(context).start();
            if (UserSession.accountTracker != null) {
                UserSession.accountTracker.flush();
            }
        }
        StatsReporter.report("DCAgent_onPause");
    }

    /**
     * 【必须】程序退出、终止时调用结算数据
     */
    public static void onKillProcessOrExit() {
    	// No initialisation guard applies here. The scheduler is stopped first. With a current
    	// account, the tracker is flushed and a full upload starts, its flag true when UserSession
    	// reports no active time. Without an account, only stored history data is uploaded.
    	LoopScheduler.stop();
        if (UserSession.getCurrentAccount() != null) {
            if (UserSession.accountTracker != null) {
                UserSession.accountTracker.flush();
            }
            UploadManager.uploadAsync(!UserSession.hasActiveTime());
        } else {//未创建帐号
        	UploadManager.uploadHistoryDataAsync();
        }

        StatsReporter.report("DCAgent_onKillProcessOrExit");
    }

    /**
     * 【可选】反馈运行时异常
     * 
     * @param title
     *            错误标题
     * @param error
     *            错误是堆栈
     */
    public static void reportError(String title, String error) {
        if (!UploadManager.initialized) {
            Logger2.warn("Invoke DCAgent.reportError() fail , DataEye SDK need init first!");
            return;
        }

        // A remotely configured boolean, false by default, can disable error reports. When it is
        // set, neither the event nor the usage report is sent.
        boolean forBid = DCConfigParams.getParameterBoolean("DESelf_Key_ForBidReportError", false);
        if (forBid) {
            Logger2.info("DataEye SDK Online Config : forbid report error to webserver ");
            return;
        }

        // errorTime is in seconds. Title and content go through CommonUtils.encodeValue, and null
        // or empty inputs become empty strings, so the event always carries all three keys.
        Map attributes = new HashMap();
        attributes.put("errorTime", CommonUtils.currentTimeSeconds() + "");
        if (!TextUtils.isEmpty(title))
            attributes.put("title", CommonUtils.encodeValue(title));
        else
            attributes.put("title", "");
        if (!TextUtils.isEmpty(error))
            attributes.put("content", CommonUtils.encodeValue(error));
        else
            attributes.put("content", "");
        DCEvent.onEvent("_DESelf_UserDefined_ErrorReport_3", attributes);
        StatsReporter.report("DCAgent_reportError");
    }

    /**
     * 【可选】反馈运行时异常
     * 
     * @param title
     *            错误标题
     * @param e
     *            堆栈错误
     */
    public static void reportError(String title, Throwable e) {
        if (!UploadManager.initialized) {
            Logger2.warn("Invoke DCAgent.reportError() fail , DataEye SDK need init first!");
            return;
        }

        boolean forBid = DCConfigParams.getParameterBoolean("DESelf_Key_ForBidReportError", false);
        if (forBid) {
            Logger2.info("DataEye SDK Online Config : forbid report error to webserver ");
            return;
        }

        // The gate is the same as in the string overload, but here ErrorParamsBuilder builds the
        // attribute map from the Throwable.
        DCEvent.onEvent("_DESelf_UserDefined_ErrorReport_3", ErrorParamsBuilder.buildErrorParams(title, e));
        StatsReporter.report("DCAgent_reportError");
    }

    /**
     * 【可选】立即同步服务器数据
     */
    public static void uploadNow() {
        if (!UploadManager.initialized) {
            Logger2.error("Invoke DCAgent.uploadNow() Ignored,  DataEye SDK need init first");
            return;
        }

        if (UploadManager.initialized) {
            Logger2.error("Invoke DCAgent.uploadNow success,  at：" + System.currentTimeMillis());
            // A current account that UserSession marks as new gets a full upload with a false
            // flag; otherwise only history data is uploaded.
            if (UserSession.isCurrentAccountNew()) {
            	UploadManager.uploadAsync(false);
            } else {
            	UploadManager.uploadHistoryDataAsync();
            }
        }

        StatsReporter.report("DCAgent_uploadNow");
    }

    /**
     * 【可选】获取DE生成的UID，未初始化时根据设备生成
     */
    public static String getUID(Context context) {
        // Usage is recorded even before initialisation, and then a device-derived id from
        // generateDeviceId is returned instead of the session uid.
        StatsReporter.report("DCAgent_getUid");
        if (UploadManager.initialized) {
            return UserSession.getUid();
        } else {
            return UserSession.generateDeviceId(context);
        }
    }

    /**
     * 获取已生成的UID，未初始化时返回空串
     */
    public static String getUID() {
        // The warning does not return, so usage is still recorded and an empty string is returned
        // before initialisation.
        if (!UploadManager.initialized) {
            Logger2.warn("Invoke DCAgent.getUID() fail , DataEye SDK need init first! \n"
                    + " Maybe you can try to invoke DCAccont.getUid(Context)");
        }
        StatsReporter.report("DCAgent_getUid");
        if (UploadManager.initialized) {
            return UserSession.getUid();
        } else {
            return "";
        }
    }

    /**
     * 【可选】是否开通Ad投放渠道统计
     */
    public static void openAdTracking() {
        // Like setDebugMode, this only warns after initialisation and still sets the flag.
        if (UploadManager.initialized) {
        	Logger2.warn("Invoke DCAgent.openAdTracking() must before DataEye SDK init");
        }
    	UploadManager.openAdTracking = true;
        StatsReporter.report("DCAgent_openAdTracking");
    }

}
