/*
 * Holds one snapshot of device, app, network, account and role data as plain mutable fields. Each
 * field is read and written through a matching getter and setter, with no checks or side effects.
 * A map of per-task begin times is written by setTaskBeginTime and read back by getTaskBeginTime,
 * so a caller can store a start time when a task begins and later compute the elapsed time from
 * it. The table adapter test stores instances and finds them again by startAppTime, so that field
 * acts as the key for saved rows. Instances are not synchronized, so sharing one across threads
 * needs outside locking.
 */
package com.rennolia.bisdk.kaiserbilib.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared common fields sent with every report. Fields start as null or 0 until set, and nothing
 * checks the values.
 */
public class CommonEntity {
    /**
     * Kept as a string and never parsed, so whatever format the caller uses is stored as is.
     */
    private String time; // request timestamp
    /**
     * This is an int, so an unset platform reads as 0 rather than null, and callers cannot tell
     * "never set" from a real 0.
     */
    private int platform; // business id
    private String deviceId; // unique device id
    private String deviceType; // device model
    private String brand; // phone brand
    private String androidId;
    private String mac;
    private String imei;
    private String channelId; // channel id
    private String adChannelId; // ad channel
    private String ip;
    private String operators; // carrier
    private String netType; // network type
    private String ppi;
    private String packType;
    private String sdkVersion;
    private String systemVersion;
    private String appId;
    private String gameVersion; // game version
    private String ext;
    private String processName;
    /**
     * App start time string, stored in the TIME column and used to find the row again.
     */
    private String startAppTime;
    /**
     * Time the player entered the game, in milliseconds since the epoch.
     */
    private long enterGameTime;
    /**
     * Accessors keep the lower-case "u" (getuId/setuId).
     */
    private String uId;
    private String cpUid;
    private String roleId;
    /**
     * level, serverId and vipLevel are ints that start at 0, so 0 also stands for "not yet set".
     */
    private int level;
    private int serverId;
    private String serverName;
    private int vipLevel;
    /**
     * Held as a string, unlike the int level fields, so no numeric range or overflow applies here.
     */
    private String power;
    /**
     * Task begin times in ms, keyed by task id.
     */
    private Map<String, Long> taskBeginTimes = new HashMap<String, Long>();

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getAdChannelId() {
        return adChannelId;
    }

    public void setAdChannelId(String adChannelId) {
        this.adChannelId = adChannelId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getOperators() {
        return operators;
    }

    public void setOperators(String operators) {
        this.operators = operators;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getPpi() {
        return ppi;
    }

    public void setPpi(String ppi) {
        this.ppi = ppi;
    }

    public String getPackType() {
        return packType;
    }

    public void setPackType(String packType) {
        this.packType = packType;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getStartAppTime() {
        return startAppTime;
    }

    public void setStartAppTime(String startAppTime) {
        this.startAppTime = startAppTime;
    }

    public long getEnterGameTime() {
        return enterGameTime;
    }

    public void setEnterGameTime(long enterGameTime) {
        this.enterGameTime = enterGameTime;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getCpUid() {
        return cpUid;
    }

    public void setCpUid(String cpUid) {
        this.cpUid = cpUid;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    /**
     * Returns 0 when no begin time was recorded for this task id.
     */
    public long getTaskBeginTime(String taskId) {
        // HashMap.get returns null for an id that was never stored, and this includes a null id,
        // since HashMap accepts a null key.
        Long time = taskBeginTimes.get(taskId);
        // The null check must come first because unboxing a null Long throws NullPointerException.
        // The int 0 is widened to long, so an unknown "t9" gives 0L, and a task recorded at time 0
        // also reads back as 0.
        return time == null ? 0 : time;
    }

    /**
     * Calling again with the same id overwrites the earlier time. Each distinct id adds an entry
     * and nothing in this class removes entries, so the map grows with every new task id.
     */
    public void setTaskBeginTime(String taskId, long time) {
        // The long is boxed to a Long when it is stored.
        taskBeginTimes.put(taskId, time);
    }
}
