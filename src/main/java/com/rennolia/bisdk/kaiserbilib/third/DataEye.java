/*
 * Forwards game analytics calls one-to-one to the DataEye SDK classes for accounts, levels, items,
 * coins, virtual-currency payments and tasks. Callers reach it only through getInstance, which
 * also creates the shared logger, so every instance method can rely on mLogger being set.
 * setDCInit picks online or local report mode before calling initConfig, and onResume and onPause
 * pass whichever Activity was handed to getInstance most recently.
 */
package com.rennolia.bisdk.kaiserbilib.third;

import android.app.Activity;
import android.content.Context;

import com.dataeye.DCAccount;
import com.dataeye.DCAgent;
import com.dataeye.DCCoin;
import com.dataeye.DCItem;
import com.dataeye.DCTask;
import com.dataeye.DCTaskType;
import com.dataeye.DCVirtualCurrency;
import com.dataeye.plugin.DCLevels;
import com.rennolia.bisdk.kaiserbilib.util.KsBiLog;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Singleton wrapper over the DataEye SDK. It keeps the Activity from the latest getInstance call
 * for the onResume and onPause calls.
 */
public class DataEye {
    private static DataEye mInstance = null;
    /**
     * Replaced on every getInstance call; only onResume and onPause read it.
     */
    private Activity mActivity = null;
    /**
     * Static and written only in getInstance's first branch; login, setGameServer and
     * paymentSuccess log through it.
     */
    private static Logger mLogger = null;
    private DataEye(Activity activity){
        mActivity = activity;
    }

    /**
     * Each call hands in the caller's Activity, which replaces the one held before; the logger is
     * set up only on the first call.
     */
    public static DataEye getInstance(Activity activity){
        if ( mInstance == null ){
            mInstance = new DataEye(activity);
            mLogger = Logger.getLogger("Dataeye");
        }
        // Runs on the first call too, so the latest caller's Activity always wins, even for code
        // that kept an earlier reference to the instance.
        mInstance.mActivity = activity;
        return mInstance;
    }

    public void setDebugMode(boolean isDebug){
        DCAgent.setDebugMode(isDebug);
    }

    public void setDCInit(Context context, String appId, String channelId, boolean isOnline) {
        // 2: 在线上报模式, 1: 本地模式
        if ( isOnline ) {
            DCAgent.setReportMode(2);
        }
        else {
            DCAgent.setReportMode(1);
        }
        DCAgent.initConfig(context, appId, channelId);
    }

    public void login(String userId){
        // The user ID goes both to java.util.logging and to the Android debug log through KsBiLog
        // before the DataEye login.
        mLogger.log(Level.INFO, "----------------------userId is " + userId);
        KsBiLog.logD("----------------------userId is " + userId);
        DCAccount.login(userId);
    }

    public void logout(){
        DCAccount.logout();
    }

    public void setGameServer(String gameServer){
        mLogger.log(Level.INFO, "-------------------------------------------gameserver is " + gameServer);
        DCAccount.setGameServer(gameServer);
    }

    public void setLevel(int level){
        DCAccount.setLevel(level);
    }

    public void missionBegin(String missionId){
        DCLevels.begin(missionId);
    }

    public void missionComplete(String levelId) {
        DCLevels.complete(levelId);
    }

    public void missionFail(String levelId, String reason) {
        DCLevels.fail(levelId, reason);
    }

    /**
     * The InLevel variants further down take the same arguments plus a trailing levelId.
     */
    public void buy(String itemId, String itemType, int itemCnt, int virtualCurrency, String currencyType, String consumePoint){
        DCItem.buy(itemId, itemType, itemCnt, virtualCurrency, currencyType, consumePoint);
    }

    public void get(String itemId, String itemType, int itemCnt, String reason){
        DCItem.get(itemId, itemType, itemCnt, reason);
    }

    public void consume(String itemId, String itemType, int itemCnt, String reason){
        DCItem.consume(itemId, itemType, itemCnt, reason);
    }

    /**
     * gain and lost take long amounts and pass them straight to DCCoin.
     */
    public void gain(String reason, String coinType, long gain, long left){
        DCCoin.gain(reason, coinType, gain, left);
    }

    public void lost(String reason, String coinType, long lost, long left){
        DCCoin.lost(reason, coinType, lost, left);
    }

    /**
     * Only this payment call logs; paymentSuccessInLevel does not.
     */
    public void paymentSuccess(String orderId, String iapId, double currencyAmount, String currencyType, String paymentType){
        mLogger.log(Level.INFO, "-----------------------orderId is----------------------------------" + orderId);
        DCVirtualCurrency.paymentSuccess(orderId, iapId, currencyAmount, currencyType, paymentType);
    }

    public void paymentSuccessInLevel(String orderId, String iapId, double currencyAmount, String currencyType, String paymentType, String levelId){
        DCVirtualCurrency.paymentSuccessInLevel(orderId, iapId, currencyAmount, currencyType, paymentType, levelId);
    }

    public void buyInLevel(String itemId, String itemType, int itemCnt, int virtualCurrency, String currencyType, String consumePoint, String levelId){
        DCItem.buyInLevel(itemId, itemType, itemCnt, virtualCurrency, currencyType, consumePoint, levelId);
    }

    public void consumeInLevel(String itemId, String itemType, int itemCnt, String reason, String levelId){
        DCItem.consumeInLevel(itemId, itemType, itemCnt, reason, levelId);
    }

    public void gainInLevel(String reason, String coinType, long gain, long left, String levelId){
        DCCoin.gainInLevel(reason, coinType, gain, left, levelId);
    }

    public void lostInLevel(String reason, String coinType, long lost, long left, String levelId){
        DCCoin.lostInLevel(reason, coinType, lost, left, levelId);
    }

    /**
     * taskType is DataEye's own DCTaskType, unlike the int task types used by HttpUtils.
     */
    public void taskBegin(String taskId, DCTaskType taskType){
        DCTask.begin(taskId, taskType);
    }

    public void taskComplete(String taskId){
        DCTask.complete(taskId);
    }

    public void taskFail(String taskId, String reason){
        DCTask.fail(taskId, reason);
    }

    /**
     * Acts on the Activity from the latest getInstance call, not necessarily the one that is
     * resuming.
     */
    public void onResume(){
        DCAgent.onResume(mActivity);
    }

    public void onPause(){
        DCAgent.onPause(mActivity);
    }

    /**
     * Ends the DataEye session through onKillProcessOrExit, so mActivity plays no part here.
     */
    public void onDestroy() {
        DCAgent.onKillProcessOrExit();
    }
}
