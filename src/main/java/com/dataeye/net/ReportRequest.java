/*
 * Request packet that carries device, app, session, event and configuration data in the Jce tagged
 * binary format. writeTo emits each field under a fixed numeric tag and readFrom reads the same
 * tags back, so any tag change has to be made in both methods. Tags 0 to 3 and reportMode's tag 31
 * are read as required; the other tags are optional. List and map fields are read by passing a
 * template whose element or entry tells ByteReader which types to build.
 */
package com.dataeye.net;

import com.dataeye.jce.ByteReader;
import com.dataeye.jce.JceOutputStream;
import com.dataeye.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * SDK上传数据请求包
 */
public final class ReportRequest extends JceStruct implements Cloneable {

	/** 协议字节 */
	public byte version = (byte) 8;

	/** 应用唯一key */
	public String appKey = "";

	/** 设备唯一id */
	public String deviceId = "";

	/** sdk版本号 */
	public String sdkVersion = "";

	/** 渠道包编号 */
	public String channelId = "";

	/** 应用平台 */
	public int platform = 0;

	/** sdk类型 */
	public int sdkType = 0;

	/** 网络类型 */
	public int netType = 0;

	/** 手机imei */
	public String imei = "";

	/** 操作系统版本 */
	public String osVersion = "";

	/** 机型 */
	public String deviceModel = "";

	/** 品牌 */
	public String deviceBrand = "";

	/** 上报模式 */
	public int reportMode = 2;

	/** 会话类型 */
	public int sessionType = 0;

	/** 其他应用信息 */
	public AppInfo appInfo = null;

	/** 事件数据 */
	public ArrayList events = null;

	/** 错误数据 */
	public ArrayList errors = null;

	/** 会话数据 */
	public ArrayList sessions = null;

	/** 用户ID */
	public String userId = "";

	/** 通用属性 */
	public ArrayList properties = null;

	/** 令牌 */
	public String token = "";

	/** 角色 */
	public ArrayList profiles = null;

	/** 包名 */
	public String packageName = "";

	/** 发包时时间 */
	public long time = 0;

	/** 分配id */
	public String productId = "100290000";

	/** 设备详细信息 */
	public DeviceDetail deviceDetail = null;

	/** 在线参数信息 */
	public ArrayList configs = null;

	/** 其他未定义字段 */
	public Map extras = null;

	/**
	 * Shared key and value type template for reading extras, created lazily by readFrom. It is
	 * volatile, so a thread that sees the reference also sees the entry added before it was
	 * assigned.
	 */
	static volatile Map defaultExtras;

	/**
	 * Write this object to the JceOutputStream
	 * 
	 * @param out 数据流
	 */
	@Override
	public void writeTo(JceOutputStream out) {
		// Tags 0 to 15 are followed directly by 20 to 31; tags 16 to 19 are neither written here
		// nor read in readFrom.
		out.write(this.version, 0);
		out.write(this.appKey, 1);
		out.write(this.deviceId, 2);
		out.write(this.sdkVersion, 3);
		// Reference fields from tag 4 on are written only when non-null, matching the optional
		// reads in readFrom. appKey, deviceId and sdkVersion are written unconditionally because
		// readFrom requires tags 1 to 3.
		if (this.channelId != null)
			out.write(this.channelId, 4);
		out.write(this.platform, 5);
		out.write(this.sdkType, 6);
		out.write(this.netType, 7);
		if (this.imei != null)
			out.write(this.imei, 8);
		if (this.osVersion != null)
			out.write(this.osVersion, 9);
		if (this.deviceModel != null)
			out.write(this.deviceModel, 10);
		if (this.deviceBrand != null)
			out.write(this.deviceBrand, 11);
		out.write(this.sessionType, 12);
		if (this.appInfo != null)
			out.write(this.appInfo, 13);
		if (this.events != null)
			out.write(this.events, 14);
		if (this.errors != null)
			out.write(this.errors, 15);
		if (this.sessions != null)
			out.write(this.sessions, 20);
		if (this.userId != null)
			out.write(this.userId, 21);
		if (this.properties != null)
			out.write(this.properties, 22);
		if (this.token != null)
			out.write(this.token, 23);
		if (this.profiles != null)
			out.write(this.profiles, 24);
		if (this.packageName != null)
			out.write(this.packageName, 25);
		out.write(this.time, 26);
		if (this.productId != null)
			out.write(this.productId, 27);
		if (this.deviceDetail != null)
			out.write(this.deviceDetail, 28);
		if (this.configs != null)
			out.write(this.configs, 29);
		if (this.extras != null)
			out.write(this.extras, 30);
		// reportMode is written last under tag 31, and readFrom treats that tag as required even
		// though it follows many optional ones.
		out.write(this.reportMode, 31);
	}

	/**
	 * Read from the input stream
	 * 
	 * @param in
	 *            数据流
	 */
	@Override
	public void readFrom(ByteReader in) {

		// For primitive reads, the current field value is passed as a type hint and default; the
		// boolean marks the tag as required.
		this.version = in.read(this.version, 0, true);
		this.appKey = in.read(1, true);
		this.deviceId = in.read(2, true);
		this.sdkVersion = in.read(3, true);

		this.channelId = in.read(4, false);
		this.platform = in.read(this.platform, 5, false);
		this.sdkType = in.read(this.sdkType, 6, false);
		this.netType = in.read(this.netType, 7, false);
		this.imei = in.read(8, false);
		this.osVersion = in.read(9, false);
		this.deviceModel = in.read(10, false);
		this.deviceBrand = in.read(11, false);
		this.sessionType = in.read(this.sessionType, 12, false);
		// Struct fields are read by passing a fresh instance of the expected class as the target
		// template.
		this.appInfo = ((AppInfo) in.read(new AppInfo(), 13, false));
		// 列表中的首个元素作为读取时的元素类型模板
		ArrayList list = new ArrayList();
		list.add(new EventItem());

		this.events = ((ArrayList) in.read(list, 14, false));
		list = new ArrayList();
		list.add(new ErrorItem());
		this.errors = ((ArrayList) in.read(list, 15, false));
		list = new ArrayList();
		list.add(new SessionItem());
		this.sessions = ((ArrayList) in.read(list, 20, false));

		this.userId = in.read(21, false);

		list = new ArrayList();
		list.add(new PropertyItem());
		this.properties = ((ArrayList) in.read(list, 22, false));

		this.token = in.read(23, false);
		list = new ArrayList();
		list.add(new ProfileItem());
		this.profiles = ((ArrayList) in.read(list, 24, false));

		this.packageName = in.read(25, false);
		this.time = in.read(this.time, 26, false);
		this.productId = in.read(27, false);
		this.deviceDetail = ((DeviceDetail) in.read(new DeviceDetail(), 28, false));
		list = new ArrayList();
		list.add(new ConfigItem());
		this.configs = ((ArrayList) in.read(list, 29, false));
		// The map passed to read works as a type template for key and value. A single
		// String-to-String entry is created once, filled before it is shared, and only read by
		// every later readFrom call.
		if (defaultExtras == null) {
			Map<String, String> extras = new HashMap<String, String>();
			extras.put("", "");
			defaultExtras = extras;
		}
		this.extras = ((Map) in.read(defaultExtras, 30, false));
		// The required flag here must stay in step with writeTo, which always emits reportMode.
		this.reportMode = in.read(this.reportMode, 31, true);
	}
}
