/*
 * Holds the SDK's process-wide settings in static fields and checks them at start-up. init takes
 * the app id and channel id from its arguments, may replace the channel from a channel source,
 * falls back to manifest meta-data, and only when both ids end up non-empty queues an InitTask on
 * the FileStore handler and sets isInitialized. collectDeviceInfo fills the shared deviceInfo
 * record and blanks hardware ids when UploadManager.skipDeviceInfo is set. Other classes read
 * appId, channelId, appVersion and deviceInfo from here, so init has to run first.
 */
package com.dataeye.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dataeye.net.DeviceDetail;

import java.util.List;

public class SdkInitializer {
	/**
	 * Set true only at the end of a successful init; each failing path in init sets it false
	 * before returning.
	 */
	public static boolean isInitialized = false;
	public static String appVersion = "";
	public static String appId = "";
	public static String channelId = "";
	/**
	 * Null until collectDeviceInfo runs; each call replaces it with a new record.
	 */
	public static DeviceDetail deviceInfo = null;

	/**
	 * Permission list passed to CommonUtils.hasPermissions before the location is read in
	 * collectDeviceInfo.
	 */
	private final static String[] requiredPermissions = { Manifest.permission.ACCESS_FINE_LOCATION };

	public static void init(final Context context, String appId, String channelId) {

		// The arguments are taken only as a pair: init(ctx, "abc", "") leaves both stored ids as
		// they were.
		if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(channelId)) {
			SdkInitializer.appId = appId;
			SdkInitializer.channelId = channelId;
		}

		// channelSource selects the channel source: 2 means the alternate channel, 1 means the
		// regular channel. An empty result keeps the earlier channel.
		if (UploadManager.channelSource != 0) {
			String curChannelId = "";
			if (UploadManager.channelSource == 2) {
				curChannelId = ChannelUtils.getChannelFromWo(context);
			} else if (UploadManager.channelSource == 1) {
				curChannelId = ChannelUtils.getChannelFromMM(context);
			}
			if (!TextUtils.isEmpty(curChannelId)) {
				SdkInitializer.channelId = curChannelId;
			}
		}

		// With no appId yet, both ids are read from meta-data, so a channelId already set by the
		// arguments or the channel source is replaced by DC_CHANNEL, or by "" when that key is
		// absent.
		if (TextUtils.isEmpty(SdkInitializer.appId)) {
			SdkInitializer.loadAppId(context);
			SdkInitializer.loadChannelId(context);
			if (TextUtils.isEmpty(SdkInitializer.appId)) {
				isInitialized = false;
				Logger2.error("DataEye SDK init fail , Please check APPID in AndroidManifest.xml. ");
				return;
			} else if (SdkInitializer.appId.length() != 32) {
				Logger2.error("Warning: maybe APPID configuration error , please check it!");
			}

		}
		// Reached with a non-empty appId; a missing channel alone also stops init.
		if (TextUtils.isEmpty(SdkInitializer.channelId)) {
			SdkInitializer.loadChannelId(context);

			if (TextUtils.isEmpty(SdkInitializer.channelId)) {
				isInitialized = false;
				Logger2.error("DataEye SDK init fail , Please check CHANNELID in AndroidManifest.xml. ");
				return;
			}
		}

		// isInitialized is set right after the task is queued, before the task has run.
		FileStore.getHandler().post(new InitTask(context));

		isInitialized = true;
		Logger2.info("DCProject init successful!");
	}

	/**
	 * A non-empty version is stored under DC_APPVERSION; an empty or null one skips the save but
	 * appVersion is still refreshed. Any exception is printed and swallowed.
	 */
	public static void setVersionFromUser(String version) {
		try {
			Logger2.debug("Invoke DCProject.setVersionFromUser setVersion = " + version);
			if (!TextUtils.isEmpty(version)) {
				PrefStore.putString("DC_APPVERSION", version);
			}
			appVersion = CommonUtils.getAppVersion(UploadManager.getContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void collectDeviceInfo(Context context) {
		deviceInfo = new DeviceDetail();
		// MAC and both IMEI fields are always blank strings here, never null; the remaining fields
		// are still collected.
		if (UploadManager.skipDeviceInfo) {
			deviceInfo.mac = "";
			deviceInfo.imei1 = "";
			deviceInfo.imei2 = "";
		} else {
			deviceInfo.mac = CommonUtils.getMacAddress(context);
			List<String> simInfo = SimInfoUtils.getDeviceIds(context);
			deviceInfo.imei1 = "";
			deviceInfo.imei2 = "";
			// The first id fills imei1, and imei2 is filled only when exactly two ids come back,
			// so a list of three leaves imei2 empty.
			if (simInfo != null && simInfo.size() > 0) {
				deviceInfo.imei1 = simInfo.get(0) + "";
			}
			if (simInfo != null && simInfo.size() == 2) {
				deviceInfo.imei2 = simInfo.get(1) + "";
			}
		}
		deviceInfo.oid = UserSession.getOrCreateOid();
		deviceInfo.manufacturer = CommonUtils.getManufacturer();
		deviceInfo.model = CommonUtils.getModel();
		deviceInfo.osVersion = CommonUtils.getOsVersion();
		deviceInfo.language = CommonUtils.getLanguage();
		deviceInfo.country = CommonUtils.getCountry();
		deviceInfo.networkType = CommonUtils.getNetworkType(context);
		deviceInfo.simOperator = CommonUtils.getSimOperator(context);
		deviceInfo.androidId = CommonUtils.getAndroidId();
		deviceInfo.adrId = CommonUtils.getAdrId(context);

		// Location needs the permission check, a platform other than U3D and an available
		// location; a null result leaves latitude and longitude at their defaults.
		if (CommonUtils.hasPermissions(context, requiredPermissions) && !Initializer.platform.equals("U3D")
				&& LocationUtils.isLocationAvailable(context)) {
			String[] loc = LocationUtils.getLocation(context);
			if (loc != null) {
				deviceInfo.latitude = loc[0];
				deviceInfo.longitude = loc[1];
			}
		}
	}

	/**
	 * Missing or empty DC_CHANNEL meta-data gives "" rather than null.
	 */
	public static void loadChannelId(Context context) {
		String channel = readMetaData(context, "DC_CHANNEL");
		if (TextUtils.isEmpty(channel)) {
			channelId = "";
		} else {
			channelId = channel;
		}
	}

	/**
	 * Unlike loadChannelId, this can leave appId null when the key is missing or the lookup fails.
	 */
	public static void loadAppId(Context context) {
		appId = readMetaData(context, "DC_APPID");
	}

	/**
	 * Returns the meta-data value as trimmed text, or null when the key is absent or any exception
	 * occurs, including an app with no meta-data bundle.
	 */
	private static String readMetaData(Context context, String key) {
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

			Object value = info.metaData.get(key);
			return value == null ? null : value.toString().trim();
		} catch (Exception e) {

		}
		return null;
	}
}
