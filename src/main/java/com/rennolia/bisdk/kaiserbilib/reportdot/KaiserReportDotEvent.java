/*
 * Singleton that writes each event ID, and any parameter map, to the debug log and then forwards
 * the event to DataEye's DCEvent.
 */
package com.rennolia.bisdk.kaiserbilib.reportdot;

import com.dataeye.DCEvent;
import com.rennolia.bisdk.kaiserbilib.util.KsBiLog;

import java.util.HashMap;

public class KaiserReportDotEvent {

  private static KaiserReportDotEvent mInstance = null;

  private KaiserReportDotEvent(){

  }

  /**
   * Lazily creates the one instance on first call; the constructor is private.
   */
  public static KaiserReportDotEvent getInstance() {
    if ( mInstance == null) {
      mInstance = new KaiserReportDotEvent();
    }

    return mInstance;
  }

  /**
   * 上传简单事件无不带参数
   * @param eventId
   */
  public void reportEvent(String eventId){
    KsBiLog.logD("Report eventId:" + eventId);
    DCEvent.onEvent(eventId);
  }

  /**
   * 上传不定数量参数的事件
   * @param eventId
   * @param map
   */
  public void reportEventMap(String eventId, HashMap<String, String> map){
    KsBiLog.logD("Report eventId:" + eventId);
    // A null map throws here, before anything is sent.
    KsBiLog.logD("Report map:" + map.toString());
    DCEvent.onEvent(eventId, map);
  }
}
