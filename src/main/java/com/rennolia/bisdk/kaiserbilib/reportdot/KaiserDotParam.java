/*
 * Holds the event ID strings for SDK reporting, each value equal to its own field name. They are
 * grouped as SDK start and init with version-check and channel-init sub-events, login with a
 * channel check-login step, payment with a pre-order request, and five share targets that each
 * carry start, success, error and cancel. The fields are static but not final, so an assignment
 * from any code changes the value every later reader sees.
 */
package com.rennolia.bisdk.kaiserbilib.reportdot;

public class KaiserDotParam {

  /**
   * SDK大事件和子事件
   */
  public static String SDK_BEGIN_SDK = "SDK_BEGIN_SDK";//大事件ID
  //SDK初始化打点 包含 版本检查子事件    渠道初始化子事件
  public static String SDK_INIT = "SDK_INIT";
  //版本检查 子事件
  public static String SDK_VER_BEGIN = "SDK_VER_BEGIN";
  /**
   * Outcomes that follow SDK_VER_BEGIN: OK, need or no need to update, agreement to update,
   * download finished, or an exception.
   */
  public static String SDK_VER_OK = "SDK_VER_OK";
  public static String SDK_VER_NEED_UPDATE = "SDK_VER_NEED_UPDATE";
  public static String SDK_VER_NO_NEED_UPDATE = "SDK_VER_NO_NEED_UPDATE";
  public static String SDK_VER_AGREE_UPDATE = "SDK_VER_AGREE_UPDATE";
  public static String SDK_VER_DOWNLOAD_SUCCESS = "SDK_VER_DOWNLOAD_SUCCESS";
  public static String SDK_VER_EXCEPTION = "SDK_VER_EXCEPTION";
  //渠道初始化 子事件
  public static String SDK_CAHNNEL_INIT_BEGIN = "SDK_CAHNNEL_INIT_BEGIN";
  /**
   * Sits in the channel-init group although its name carries no channel prefix.
   */
  public static String SDK_INIT_OK = "SDK_INIT_OK";

  //登录打点 包含 渠道CheckLogin子事件
  public static String SDK_LOGIN_START = "SDK_LOGIN_START";
  //渠道CheckLogin子事件
  public static String SDK_CAHNNEL_CHECK_LOGIN = "SDK_CAHNNEL_CHECK_LOGIN";
  /**
   * OK and FAIL pair with SDK_CAHNNEL_CHECK_LOGIN; the final login result is a separate set below.
   */
  public static String SDK_CAHNNEL_CHECK_LOGIN_OK = "SDK_CAHNNEL_CHECK_LOGIN_OK";
  public static String SDK_CAHNNEL_CHECK_LOGIN_FAIL = "SDK_CAHNNEL_CHECK_LOGIN_FAIL";
  //登录最终结果
  public static String SDK_LOGIN_OK = "SDK_LOGIN_OK";
  /**
   * The final login outcome has three branches: OK, fail or cancel.
   */
  public static String SDK_LOGIN_FAIL = "SDK_LOGIN_FAIL";
  public static String SDK_LOGIN_CANCEL = "SDK_LOGIN_CANCEL";

  //下单打点 包含 预下单子事件    最终结果
  public static String SDK_PAY_START = "SDK_PAY_START";
  //预下单请求 子事件
  public static String SDK_PAY_PRE_ORDER_START = "SDK_PAY_PRE_ORDER_START";
  /**
   * Pre-order outcomes have only fail and OK; the final payment result below adds a cancel branch.
   */
  public static String SDK_PAY_PRE_ORDER_START_FAIL = "SDK_PAY_PRE_ORDER_START_FAIL";
  public static String SDK_PAY_PRE_ORDER_START_OK = "SDK_PAY_PRE_ORDER_START_OK";
  //最终结果
  public static String SDK_PAY_OK = "SDK_PAY_OK";
  public static String SDK_PAY_FAIL = "SDK_PAY_FAIL";
  public static String SDK_PAY_CANCEL = "SDK_PAY_CANCEL";

  //分享事件
  /*微信好友分享
  * WEIXIN_FRIEND_SHARE_START;WEIXIN_FRIEND_SHARE_SUCCESS;WEIXIN_FRIEND_SHARE_ERROR;WEIXIN_FRIEND_SHARE_CANCEL
  * 微信朋友圈分享 ;
  * WEIXIN_FRIEND_ZONE_SHARE_START;WEIXIN_FRIEND_ZONE_SHARE_SUCCESS;WEIXIN_FRIEND_ZONE_SHARE_ERROR;WEIXIN_FRIEND_ZONE_SHARE_CANCEL
  * QQ分享
  * QQ_SHARE_START;QQ_SHARE_SUCCESS;QQ_SHARE_ERROR;QQ_SHARE_CANCEL;
  * QQ空间分享
  * QZONE_SHARE_START;QZONE_SHARE_SUCCESS;QZONE_SHARE_ERROR;QZONE_SHARE_CANCEL
  * 微博分享
  * WEIBO_SHARE_START;WEIBO_SHARE_SUCCESS;WEIBO_SHARE_ERROR;WEIBO_SHARE_CANCEL
  * */
  public static String WEIXIN_FRIEND_SHARE_START = "WEIXIN_FRIEND_SHARE_START";
  /**
   * Every share target uses the same four suffixes: START, SUCCESS, ERROR and CANCEL.
   */
  public static String WEIXIN_FRIEND_SHARE_SUCCESS = "WEIXIN_FRIEND_SHARE_SUCCESS";
  public static String WEIXIN_FRIEND_SHARE_ERROR = "WEIXIN_FRIEND_SHARE_ERROR";
  public static String WEIXIN_FRIEND_SHARE_CANCEL = "WEIXIN_FRIEND_SHARE_CANCEL";

  /**
   * Friend-zone share set, same four suffixes as the friend share.
   */
  public static String WEIXIN_FRIEND_ZONE_SHARE_START = "WEIXIN_FRIEND_ZONE_SHARE_START";
  public static String WEIXIN_FRIEND_ZONE_SHARE_SUCCESS = "WEIXIN_FRIEND_ZONE_SHARE_SUCCESS";
  public static String WEIXIN_FRIEND_ZONE_SHARE_ERROR = "WEIXIN_FRIEND_ZONE_SHARE_ERROR";
  public static String WEIXIN_FRIEND_ZONE_SHARE_CANCEL = "WEIXIN_FRIEND_ZONE_SHARE_CANCEL";

  /**
   * QQ share set.
   */
  public static String QQ_SHARE_START = "QQ_SHARE_START";
  public static String QQ_SHARE_SUCCESS = "QQ_SHARE_SUCCESS";
  public static String QQ_SHARE_ERROR = "QQ_SHARE_ERROR";
  public static String QQ_SHARE_CANCEL = "QQ_SHARE_CANCEL";

  /**
   * QZONE share set.
   */
  public static String QZONE_SHARE_START = "QZONE_SHARE_START";
  public static String QZONE_SHARE_SUCCESS = "QZONE_SHARE_SUCCESS";
  public static String QZONE_SHARE_ERROR = "QZONE_SHARE_ERROR";
  public static String QZONE_SHARE_CANCEL = "QZONE_SHARE_CANCEL";

  /**
   * WEIBO share set.
   */
  public static String WEIBO_SHARE_START = "WEIBO_SHARE_START";
  public static String WEIBO_SHARE_SUCCESS = "WEIBO_SHARE_SUCCESS";
  public static String WEIBO_SHARE_ERROR = "WEIBO_SHARE_ERROR";
  public static String WEIBO_SHARE_CANCEL = "WEIBO_SHARE_CANCEL";
}
