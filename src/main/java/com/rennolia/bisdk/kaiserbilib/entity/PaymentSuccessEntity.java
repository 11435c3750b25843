/*
 * Mutable bean holding one payment record: device and network details, channel and app
 * identifiers, the developer and payment-platform order numbers, amount and currency, and player
 * identifiers. Values go in and out through plain getters and setters with no checks, so each
 * String field is null and each numeric field is zero until set. toString renders every field on
 * one line.
 */
package com.rennolia.bisdk.kaiserbilib.entity;

public class PaymentSuccessEntity {
    /**
     * Package-private, unlike the other fields, so classes in this package can read or write it
     * without going through getIapId and setIapId.
     */
    String iapId;
    private String mDeviceName; //设备名
    private String time;	//请求时间戳
    /**
     * An int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int platform; 		//业务标识
    private String deviceId; 		//设备唯一标识
    private String deviceType;		//设备类型
    private String brand;			//手机品牌
    private String androidId; //androidID
    private String mac;
    private String imei;

    private String channelId; //渠道Id
    private String adChannelId; //广告渠道
    private String ip;
    private String operators; //运营商
    private String netType; //网络类型
    private String ppi;
    private String packType;
    private String sdkVersion;
    private String systemVersion;
    private String appId;
    private String gameVersion; //游戏版本
    private String processName;
    private String cpOrderNo; //开发者生成订单号
    private String payOrderNo; //支付平台订单号
    private String payType; //支付方式
    private String goods;
    /**
     * Stored as a double with no rounding or scale; it reads 0.0 until setCurrencyAmount is
     * called.
     */
    private double currencyAmount; //金额
    /**
     * Set independently of currencyAmount, so a caller has to set both for the amount to carry its
     * currency.
     */
    private String currencyType; //币种
    private String uid;
    private String cpUid;

    private String roleId;
    /**
     * Both level and serverId default to 0 when never set, the same as an explicit 0.
     */
    private int level;
    private int serverId;


    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getCpUid() {
        return cpUid;
    }

    public void setCpUid(String cpUid) {
        this.cpUid = cpUid;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public void setCpOrderNo(String cpOrderNo) {
        this.cpOrderNo = cpOrderNo;
    }

    public String getOperators() {
        return operators;
    }

    public void setOperators(String operators) {
        this.operators = operators;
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

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getTime() {
        return time;
    }

    /**
     * Keeps the timestamp as the caller's String; nothing here parses or checks its format.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * The accessor pair mirrors the field name, giving getmDeviceName and setmDeviceName rather
     * than getDeviceName.
     */
    public String getmDeviceName() {
        return mDeviceName;
    }

    public void setmDeviceName(String mDeviceName) {
        this.mDeviceName = mDeviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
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

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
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

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public String getIapId() {
        return iapId;
    }

    public void setIapId(String iapId) {
        this.iapId = iapId;
    }

    public double getCurrencyAmount() {
        return currencyAmount;
    }

    /**
     * Accepts any double, including negative values; no range check is made here.
     */
    public void setCurrencyAmount(double currencyAmount) {
        this.currencyAmount = currencyAmount;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    /**
     * Accepts any String; nothing here checks it against a list of currency codes.
     */
    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    @Override
    public String toString() {
        // Builds the text by plain concatenation in field-declaration order, with iapId first.
        // Null fields print as null and numbers use Java's default formatting, so a currencyAmount
        // of 6 prints as 6.0 and an unset level prints as 0.
        return "PaymentSuccessEntity [iapId=" + iapId + ", mDeviceName="
                + mDeviceName + ", time=" + time + ", platform=" + platform
                + ", deviceId=" + deviceId + ", deviceType=" + deviceType
                + ", brand=" + brand + ", androidId=" + androidId + ", mac="
                + mac + ", imei=" + imei + ", channelId=" + channelId
                + ", adChannelId=" + adChannelId + ", ip=" + ip + ", operators="
                + operators + ", netType=" + netType + ", ppi=" + ppi
                + ", packType=" + packType + ", sdkVersion=" + sdkVersion
                + ", systemVersion=" + systemVersion + ", appId=" + appId
                + ", gameVersion=" + gameVersion + ", processName="
                + processName + ", cpOrderNo=" + cpOrderNo + ", payOrderNo="
                + payOrderNo + ", payType=" + payType + ", goods=" + goods
                + ", currencyAmount=" + currencyAmount + ", currencyType="
                + currencyType + ", uid=" + uid + ", cpUid=" + cpUid
                + ", roleId=" + roleId + ", level=" + level + ", serverId="
                + serverId + "]";
    }

}
