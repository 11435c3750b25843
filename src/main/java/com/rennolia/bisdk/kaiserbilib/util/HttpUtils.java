/*
 * Builds the string maps that analytics reports send, and flattens a map into a sorted key=value
 * query string. commonParams reads device and app fields from the CommonEntity held by the
 * CommonData singleton, under long keys for online mode or short keys otherwise; roleParams layers
 * account and role fields on the online set, and each event builder adds its own fields on top of
 * one of those. Every builder returns a new HashMap, but upgradeParam and itemParam also write the
 * level back into the shared CommonEntity, changing what later builders report.
 */
package com.rennolia.bisdk.kaiserbilib.util;

import com.rennolia.bisdk.kaiserbilib.entity.CommonEntity;
import com.rennolia.bisdk.kaiserbilib.model.CommonData;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class HttpUtils {

  /**
   * Keys come out in ascending order, so the same map always yields the same string: {b=2, a=1}
   * gives "a=1&b=2". Values are joined as they are, with no URL encoding, and a null key makes the
   * TreeMap copy throw.
   */
  public static String mapToStringParams(Map<String, String> params) {
    String netParams_str = "";
    //Treemap是根据键有字母序
    Map<String, String> orderMap = new TreeMap<>(params);
    for ( Map.Entry<String, String> entry : orderMap.entrySet() ){
      // Null or empty values are left out entirely: {a=1, b="", c=3} gives "a=1&c=3".
      if ( entry.getValue() == null || entry.getValue().equals("")){
        continue;
      }
      // The separator goes in only after a first pair has been written, so skipped leading entries
      // leave no stray "&".
      if (!netParams_str.equals("")) {
        netParams_str += "&";
      }
      netParams_str += (entry.getKey() + "=" + entry.getValue());
    }
    return netParams_str;
  }

  /**
   * 公共属性分离，roleid不包含在内
   * @return
   */
  public static Map<String, String> commonParams(boolean isOnline) {
    Map<String, String> params = new HashMap<>();
    CommonEntity commonEntity = CommonData.getInstance().getmCommonEntity();
    if (isOnline) {
      // Appending "" turns the platform value into its string form; the offline branch does the
      // same under "dt".
      params.put("platform", commonEntity.getPlatform() + "");
      params.put("device_id", commonEntity.getDeviceId());
      params.put("device_type", commonEntity.getDeviceType());
      params.put("brand", commonEntity.getBrand());
      params.put("android_id", commonEntity.getAndroidId());
      params.put("mac", commonEntity.getMac());
      params.put("imei", commonEntity.getImei());
      params.put("channel", commonEntity.getChannelId());
      params.put("ad_channel", commonEntity.getAdChannelId());
      params.put("ip", commonEntity.getIp());
      params.put("operators", commonEntity.getOperators());
      params.put("net_type", commonEntity.getNetType());
      params.put("ppi", commonEntity.getPpi());
      params.put("pack_type", commonEntity.getPackType());
      params.put("sdk_version", commonEntity.getSdkVersion());
      params.put("os_version", commonEntity.getSystemVersion());
      params.put("app_id", commonEntity.getAppId());
      params.put("game_version", commonEntity.getGameVersion());
      params.put("time", commonEntity.getTime());
      params.put("ext", commonEntity.getExt());
      params.put("processName", commonEntity.getProcessName());
    } else {
      params.put("br", commonEntity.getBrand());
      params.put("dvid", commonEntity.getDeviceId());
      params.put("dn", commonEntity.getDeviceType());
      params.put("dt", commonEntity.getPlatform() + "");
      params.put("chal", commonEntity.getChannelId());
      params.put("adchal", commonEntity.getAdChannelId());
      params.put("ip", commonEntity.getIp());
      params.put("gv", commonEntity.getGameVersion());
      params.put("sv", commonEntity.getSystemVersion());
      params.put("ppi", commonEntity.getPpi());
      params.put("packType", commonEntity.getPackType());
      params.put("sdkVersion", commonEntity.getSdkVersion());
      params.put("appid", commonEntity.getAppId());
      params.put("time", commonEntity.getTime());
    }
    return params;
  }

  /**
   * 公共属性分离，roleid不包含在内
   *
   * @return
   */
  public static Map<String, String> commonParams() {
    return commonParams(true);
  }

  /**
   * 用户登录参数
   *
   * @param uid
   * @param gender
   * @return
   */
  public static Map<String, String> loginParams(String uid, int gender) {
    Map<String, String> params = commonParams();
    params.put("uid", uid);
    params.put("gender", gender + "");
    return params;
  }

  /**
   * 用戶登出
   */
  public static Map<String, String> loginOutParams() {
    CommonEntity commonEntity = CommonData.getInstance().getmCommonEntity();
    Map<String, String> params = HttpUtils.roleParams();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // Both times are formatted as yyyy-MM-dd HH:mm:ss in the device's default time zone.
    String login_time = sdf.format(commonEntity.getEnterGameTime());
    long loginOutTime = System.currentTimeMillis();
    String logout_time = sdf.format(loginOutTime);
    // Whole seconds, truncated: enter at 10:00:00.000 and logout at 10:05:30.900 give 330900 ms
    // and an interval of 330.
    long interval = (loginOutTime - commonEntity.getEnterGameTime()) / 1000;
    params.put("login_time", login_time);
    params.put("logout_time", logout_time);
    params.put("interval", interval + "");
    return params;
  }

  /**
   * Online mode adds order fields, uid, role and server from CommonEntity and a millisecond upload
   * stamp; the other mode keeps only four order fields under short keys, so payOrderNo and
   * moneyType are not sent there. moneyAmount + "" uses Java's double formatting, so 6 becomes
   * "6.0".
   */
  public static Map<String, String> payParams(boolean isOnline, String cpOrderNo, String payOrderNo,
                                              double moneyAmount, String moneyType, String payType, String goods) {
    Map<String, String> params = commonParams(isOnline);

    if (isOnline) {
      params.put("cp_orderno", cpOrderNo);
      params.put("pay_orderno", payOrderNo);
      params.put("money_amount", moneyAmount + "");
      params.put("money_type", moneyType);
      params.put("pay_type", payType + "");
      params.put("goods", goods);
      params.put("uid", CommonData.getInstance().getmCommonEntity().getuId());
      params.put("cp_uid", CommonData.getInstance().getmCommonEntity().getCpUid());
      params.put("role_id", CommonData.getInstance().getmCommonEntity().getRoleId());
      params.put("level", CommonData.getInstance().getmCommonEntity().getLevel() + "");
      params.put("game_server", CommonData.getInstance().getmCommonEntity().getServerId() + "");
      // 支付上报时间
      params.put("payUploadTime", System.currentTimeMillis() + "");
    }
    else {
      params.put("orderno", cpOrderNo);
      params.put("money", moneyAmount + "");
      params.put("goods", goods);
      params.put("type", payType + "");
    }
    return params;
  }

  /**
   * 公共属性分离，包括roleid
   *
   * @return
   */
  public static Map<String, String> roleParams() {
    CommonEntity commonEntity = CommonData.getInstance().getmCommonEntity();
    String uid = commonEntity.getuId();
    String cpUid = commonEntity.getCpUid();
    String rid = commonEntity.getRoleId();
    int serverId = commonEntity.getServerId();
    commonEntity.getServerName();
    int level = commonEntity.getLevel();
    int vipLevel = commonEntity.getVipLevel();
    String power = commonEntity.getPower();
    Map<String, String> params = commonParams();
    params.put("uid", uid);
    params.put("cp_uid", cpUid);
    params.put("role_id", rid);

    params.put("level", level + "");
    params.put("game_server", serverId + "");
    params.put("vip_level", vipLevel + "");
    params.put("power", power);

    return params;
  }

  /**
   * 关卡结束
   *
   * @param missionId 关卡ID
   * @param missionType 关卡类型
   * @param duration 耗时
   * @param isSucc 是否成功
   * @param reasonId 原因
   * @return
   */
  public static Map<String, String> missionEndParam(int missionId, int missionType, int duration, boolean isSucc, String reasonId) {
    Map<String, String> params = roleParams();
    params.put("mission_id", missionId + "");
    params.put("mission_type", missionType + "");
    params.put("duration", duration + "");
    // Success is encoded as "1" and failure as "0", the same as in the task, activity and play end
    // builders.
    if (isSucc) {
      params.put("is_succ", "1");
    } else {
      params.put("is_succ", "0");
    }
    params.put("reason", reasonId);
    return params;
  }

  /**
   * 玩家基础信息
   *
   * @param uId
   * @param roleId
   * @param svid
   * @param level
   * @return
   */
  public static Map<String, String> playBaseInfoParams(String uId, String roleId, String svid, String level) {
    // Unlike roleParams, uses the keys rid and svid and takes the values from the arguments rather
    // than from CommonEntity.
    Map<String, String> params = commonParams();
    params.put("uid", uId);
    params.put("rid", roleId);
    params.put("level", level);
    params.put("svid", svid);
    return params;
  }

  /**
   * 任务开始
   *
   * @param taskId
   * @param taskType
   * @return
   */
  public static Map<String, String> taskParams(String taskId, int taskType) {
    Map<String, String> params = roleParams();
    params.put("task_id", taskId + "");
    params.put("task_type", taskType + "");
    return params;
  }

  /**
   * 任务结束
   *
   * @param taskId
   * @param taskType
   * @param isSucc
   * @param reasonId
   * @return
   */
  public static Map<String, String> taskEndParams(String taskId, int taskType, boolean isSucc, String reasonId) {
    CommonEntity commonEntity = CommonData.getInstance().getmCommonEntity();
    long taskEndTime = System.currentTimeMillis();
    // The difference from the stored begin time for this taskId is divided by 1000 and truncated,
    // so 7999 ms gives a duration of 7.
    long time = (taskEndTime - commonEntity.getTaskBeginTime(taskId)) / 1000;
    Map<String, String> params = taskParams(taskId, taskType);
    if (isSucc) {
      params.put("is_succ", "1");
    } else {
      params.put("is_succ", "0");
    }
    params.put("duration", time + "");
    params.put("reason", reasonId);
    return params;
  }

  /**
   * 活动开始
   *
   * @param activityId
   * @param activityType
   * @return
   */
  public static Map<String, String> activityParam(int activityId, int activityType) {
    Map<String, String> params = roleParams();
    params.put("activity_id", activityId + "");
    params.put("activity_type", activityType + "");
    return params;
  }

  /**
   * 活动结束
   *
   * @param activityId
   * @param activityType
   * @param isSucc
   * @param duration
   * @param reasonId
   * @return
   */
  public static Map<String, String> activityEndParam(int activityId, int activityType, boolean isSucc, int duration, String reasonId) {
    // Reuses activityParam, so the end report carries the same role fields plus duration, outcome
    // and reason.
    Map<String, String> params = activityParam(activityId, activityType);
    params.put("duration", duration + "");
    if (isSucc) {
      params.put("is_succ", "1");
    } else {
      params.put("is_succ", "0");
    }
    params.put("reason", reasonId);
    return params;
  }

  /**
   * 玩法开始
   *
   * @param playId
   * @param playType
   * @return
   */
  public static Map<String, String> playParam(int playId, int playType) {
    Map<String, String> params = roleParams();
    params.put("play_id", playId + "");
    params.put("play_type", playType + "");
    return params;
  }

  /**
   * 玩法结束
   *
   * @param playId
   * @param playType
   * @param duration
   * @param isSucc
   * @param reasonId
   * @return
   */
  public static Map<String, String> playEndParam(int playId, int playType, int duration, boolean isSucc, String reasonId) {
    // Reuses playParam, so play_id and play_type precede the end-only fields.
    Map<String, String> params = playParam(playId, playType);
    params.put("duration", duration + "");
    if (isSucc) {
      params.put("is_succ", "1");
    } else {
      params.put("is_succ", "0");
    }
    params.put("reason", reasonId);
    return params;
  }

  /**
   * 升级
   *
   * @param startLevel
   * @param level
   * @param interval
   * @return
   */
  public static Map<String, String> upgradeParam(int startLevel, int level, int interval) {
    CommonEntity commonEntity = CommonData.getInstance().getmCommonEntity();
    // The new level is stored in the shared CommonEntity before roleParams runs, so "level" here
    // is the new level and later reports carry it too; startLevel goes out separately as
    // start_level.
    commonEntity.setLevel(level);
    Map<String, String> params = roleParams();
    params.put("start_level", startLevel + "");
    params.put("interval", interval + "");
    return params;
  }

  /**
   * 货币
   *
   * @param reasonId
   * @param coinType
   * @param coinNum
   * @param coinCnt
   * @param type
   * @return
   */
  public static Map<String, String> currencyParam(int reasonId, int coinType, int coinNum, int coinCnt, int type) {
    Map<String, String> params = roleParams();
    params.put("reason", reasonId + "");
    params.put("coin_type", coinType + "");
    params.put("coin_num", coinNum + "");
    params.put("coin_cnt", coinCnt + "");
    params.put("type", type + "");
    return params;
  }

  /**
   * 道具
   *
   * @param itemId
   * @param itemType
   * @param itemNum
   * @param reasonId
   * @return
   */
  public static Map<String, String> itemParam(int level, int itemId, int itemType, int itemNum, int reasonId) {
    CommonEntity commonEntity = CommonData.getInstance().getmCommonEntity();
    // Level is written into the shared entity first so that roleParams reports it.
    commonEntity.setLevel(level);
    Map<String, String> params = roleParams();
    params.put("item_id", itemId + "");
    params.put("item_type", itemType + "");
    params.put("item_num", itemNum + "");
    params.put("reason", reasonId + "");
    return params;
  }

  /**
   * 获取道具
   *
   * @param itemId
   * @param itemType
   * @param itemNum
   * @param reasonId
   * @param coinNum
   * @param coinType
   * @return
   */
  public static Map<String, String> itemGetParam(int itemId, int itemType, int itemNum, int reasonId, int coinNum, int coinType) {
    // Passes the entity's current level back in, so the setLevel inside itemParam leaves the level
    // as it was.
    Map<String, String> params = itemParam(CommonData.getInstance().getmCommonEntity().getLevel(), itemId, itemType, itemNum, reasonId);
    params.put("coin_num", coinNum + "");
    params.put("coin_type", coinType + "");
    return params;
  }

  /**
   * 消耗道具
   *
   * @param itemId
   * @param itemType
   * @param itemNum
   * @param reasonId
   * @param missionPoint
   * @param taskPoint
   * @return
   */
  public static Map<String, String> itemConsumeParam(int itemId, int itemType, int itemNum, int reasonId, String missionPoint, String taskPoint) {
    // Same current-level pass-through as itemGetParam, with the mission and task points added as
    // given.
    Map<String, String> params = itemParam(CommonData.getInstance().getmCommonEntity().getLevel(), itemId, itemType, itemNum, reasonId);
    params.put("mission_point", missionPoint);
    params.put("task_point", taskPoint);
    return params;
  }

  public static Map<String, String> missionParams(String missionId, String missionType) {
    Map<String, String> params = commonParams();
    return params;
  }

  public static Map<String, String> currencyParams(String currencyType, String currencyGetCount, String currencyTotal) {
    Map<String, String> params = commonParams();
    return params;
  }
}
