/*
 * Keeps the device's user identity and the logged-in account in static state, stored both in
 * PrefStore and in files under cache directories. init needs SdkInitializer.appId set: it builds
 * the directory paths, loads or creates a uid record of the form "uid|activeDay", binds the
 * current account to the uid or to a fixed default account depending on UploadManager.reportMode,
 * then reports device activation and app updates as events. Account records are encoded with
 * Codec, stored under the MD5 of the account id, and looked up in global prefs, then app-scoped
 * prefs, then files. The account setters save on each change and need a current account.
 */
package com.dataeye.core;

import android.content.Context;
import android.text.TextUtils;

import com.dataeye.DCEvent;
import com.dataeye.net.Account;
import com.dataeye.jce.ByteReader;
import com.dataeye.codec.Codec;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class UserSession {
	/**
	 * Directory paths, each ending in a separator, stay empty until initStorageDirs sets them
	 * during init.
	 */
	public static String storageDeidDir = "";
	public static String storageBaseDir = "";
	public static String storageAppDir = "";
	public static String internalAppDir = "";
	public static String storageAccountDir = "";
	public static String storageAppAccountDir = "";
	public static String internalAppAccountDir = "";
	public static String uidFileName = "uid";
	public static String oidFileName = "oid";

	/**
	 * First part of the stored "uid|activeDay" record, set by init.
	 */
	public static String currentUid = "";

	/**
	 * Second part of that record; 0 means the device has not been recorded as active yet, as
	 * hasActiveTime checks.
	 */
	public static int activeTime = 0;
	/**
	 * Number of entries in the stored account list, or 1 for the default account or a new
	 * uid-bound account.
	 */
	public static int accountCount = 0;

	/**
	 * Null before login or initCurrentAccount and after logout; getCurrentAccountId then falls
	 * back to the uid.
	 */
	private static Account currentAccount = null;
	public static AccountTracker accountTracker = new AccountTracker();

	/**
	 * Base, account and DEID directories use the external cache when external storage is mounted,
	 * else the internal cache, and are keyed by package name. The app-id directories are built for
	 * both external and internal cache, so SdkInitializer.appId must be set first. Only the DEID
	 * and app-id directories are created here; the base and account directories are only read
	 * from.
	 */
	private static void initStorageDirs(Context context) {
		final String pkgName = context.getApplicationContext().getPackageName();
		if (CommonUtils.isExternalStorageMounted()) {
			// /sdcard
			storageBaseDir = CommonUtils.getExternalCacheDir(context) + File.separator + ".SystemService"
					+ File.separator + pkgName + File.separator;
			storageAccountDir = CommonUtils.getExternalCacheDir(context) + File.separator + pkgName + File.separator
					+ ".account" + File.separator;
			// 生成UID的OID文件存储路径
			storageDeidDir = CommonUtils.getExternalCacheDir(context) + File.separator + ".SystemService"
					+ File.separator + "DEID" + File.separator + pkgName + File.separator;
		} else {
			// /data
			storageBaseDir = CommonUtils.getInternalCacheDir(context) + File.separator + ".SystemService"
					+ File.separator + pkgName + File.separator;
			storageAccountDir = CommonUtils.getInternalCacheDir(context) + File.separator + pkgName + File.separator
					+ ".account" + File.separator;
			// 生成UID的OID文件存储路径
			storageDeidDir = CommonUtils.getInternalCacheDir(context) + File.separator + ".SystemService"
					+ File.separator + "DEID" + File.separator + pkgName + File.separator;
		}
		CommonUtils.ensureDir(storageDeidDir);

		storageAppDir = CommonUtils.getExternalCacheDir(context) + File.separator + ".SystemService"
				+ File.separator + SdkInitializer.appId + File.separator;
		CommonUtils.ensureDir(storageAppDir);
		storageAppAccountDir = CommonUtils.getExternalCacheDir(context) + File.separator + ".SystemService"
				+ File.separator + SdkInitializer.appId + File.separator + ".account" + File.separator;
		CommonUtils.ensureDir(storageAppAccountDir);
		internalAppDir = CommonUtils.getInternalCacheDir(context) + File.separator + ".SystemService"
				+ File.separator + SdkInitializer.appId + File.separator;
		CommonUtils.ensureDir(internalAppDir);
		internalAppAccountDir = CommonUtils.getInternalCacheDir(context) + File.separator + ".SystemService"
				+ File.separator + SdkInitializer.appId + File.separator + ".account" + File.separator;
		CommonUtils.ensureDir(internalAppAccountDir);
	}

	/**
	 * Compares the stored version code with the current one. With nothing stored, as on a first
	 * run, it only records the current code and name. When the codes differ it sends
	 * _DESelf_App_Update with uid, device ids and both versions, stores the new values and starts
	 * an upload; equal codes do nothing, even if the name changed.
	 */
	public static void trackVersionUpdate(Context context) {

		String tempOldVersionCode = PrefStore.getString("DC_APP_VERSIONCODE", "");
		String tempOldVersionName = PrefStore.getString("DC_APP_VERSIONNAME", "");
		String tempNewVersionCode = CommonUtils.getAppVersionCode(context);
		String tempNewVersionName = CommonUtils.getAppVersionName(context);
		if (TextUtils.isEmpty(tempOldVersionCode)) {
			PrefStore.putString("DC_APP_VERSIONCODE", tempNewVersionCode);
			PrefStore.putString("DC_APP_VERSIONNAME", tempNewVersionName);
			return;
		}

		if (TextUtils.isEmpty(tempOldVersionCode) || TextUtils.isEmpty(tempOldVersionName)) {
			PrefStore.putString("DC_APP_VERSIONCODE", tempNewVersionCode);
			PrefStore.putString("DC_APP_VERSIONNAME", tempNewVersionName);
			return;
		} else if (!tempNewVersionCode.equals(tempOldVersionCode)) {

			HashMap<String, String> dimList = new HashMap<String, String>();
			// 1. 数据时间
			Integer updateTime = CommonUtils.getCurrentTime();
			dimList.put("updateTime", updateTime + "");
			// 2. UID
			String uid = currentUid;
			dimList.put("uid", uid);
			// 3. MAC
			String mac = CommonUtils.getMacAddress(context);
			// 4. IMEI1
			List<String> simInfo = SimInfoUtils.getDeviceIds(context);
			String imei1 = "";
			String imei2 = "";
			// Same IMEI rule as collectDeviceInfo: imei2 only when exactly two ids are returned.
			if (simInfo != null && simInfo.size() > 0) {
				imei1 = simInfo.get(0) + "";
			}
			if (simInfo != null && simInfo.size() == 2) {
				imei2 = simInfo.get(1) + "";
			}
			// 5. ADRID
			String adrId = CommonUtils.getAdrId(context);

			dimList.put("mac", "" + mac);
			// Blank IMEIs are left out of the map, while mac and adrId are always put, as the text
			// "null" when the lookup returned null.
			if (!TextUtils.isEmpty(imei1)) {
				dimList.put("imei1", "" + imei1);
			}
			if (!TextUtils.isEmpty(imei2)) {
				dimList.put("imei2", "" + imei2);
			}
			dimList.put("adrId", "" + adrId);

			dimList.put("oldVersionCode", tempOldVersionCode);
			dimList.put("oldVersionName", tempOldVersionName);
			dimList.put("newVersionCode", tempNewVersionCode);
			dimList.put("newVersionName", tempNewVersionName);

			DCEvent.onEvent("_DESelf_App_Update", dimList);

			PrefStore.putString("DC_APP_VERSIONCODE", tempNewVersionCode);
			PrefStore.putString("DC_APP_VERSIONNAME", tempNewVersionName);

			UploadManager.uploadAsync(false);
		}
	}

	public static void init(final Context context) {

		initStorageDirs(context);

		// Checked before loadUidAndActTime writes the app-scoped pref, so a uid restored only from
		// a file still counts as a new device here.
		boolean isNewDevice = isNewDevice();

		final String[] uidItems = loadUidAndActTime();
		UserSession.currentUid = uidItems[0];
		// The record must split into a uid and a number; the second part becomes activeTime.
		UserSession.activeTime = Integer.valueOf(uidItems[1]);

		// reportMode 1 binds the account to the device uid; any other value logs in the fixed
		// default account, which is never saved or registered.
		if (UploadManager.reportMode == 1) {
			initCurrentAccount();
		} else {
			login("_DESelf_DEFAULT_ACCOUNTID");
		}

		// A zero activeTime starts an upload with true, unlike the other uploads in this method.
		if (!UserSession.hasActiveTime()) {
			UploadManager.uploadAsync(true);
		}

		// The activation event is stamped with the current time and carries a freshly generated
		// uid from generateUid, not currentUid.
		if (isNewDevice) {
			int trackingActTime = CommonUtils.getCurrentTime();
			trackDeviceActive(context, trackingActTime);
			Logger2.info("New Device Actived for tracking: uid=" + UserSession.currentUid + "; trackingActTime= "
					+ trackingActTime);
			UploadManager.uploadAsync(false);
		}
		trackVersionUpdate(context);
	}

	/**
	 * Sends the same device dimensions as trackVersionUpdate plus actTime and a new uid as
	 * _DESelf_Device_Active through onEventBeforeLogin.
	 */
	private static void trackDeviceActive(Context context, int trackingActTime) {
		HashMap<String, String> dimList = new HashMap<String, String>();
		// 1. ActTime
		dimList.put("actTime", trackingActTime + "");
		// 2. UID
		String uid = generateUid(context);
		dimList.put("uid", uid);
		// 3. MAC
		String mac = CommonUtils.getMacAddress(context);
		// 4. IMEI1
		List<String> simInfo = SimInfoUtils.getDeviceIds(context);
		String imei1 = "";
		String imei2 = "";
		if (simInfo != null && simInfo.size() > 0) {
			imei1 = simInfo.get(0) + "";
		}
		if (simInfo != null && simInfo.size() == 2) {
			imei2 = simInfo.get(1) + "";
		}
		// 5. ADRID
		String adrId = CommonUtils.getAdrId(context);

		dimList.put("mac", "" + mac);
		if (!TextUtils.isEmpty(imei1)) {
			dimList.put("imei1", "" + imei1);
		}
		if (!TextUtils.isEmpty(imei2)) {
			dimList.put("imei2", "" + imei2);
		}
		dimList.put("adrId", "" + adrId);
		DCEvent.onEventBeforeLogin("_DESelf_Device_Active", dimList, 0L);
	}

	public static boolean hasActiveTime() {
		if (UserSession.activeTime != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Rewrites the record in app-scoped prefs and the uid file, then updates activeTime; for
	 * example uid abc and day 20 give "abc|20", after which hasActiveTime is true unless nowDay is
	 * 0.
	 */
	public static void saveActiveTime(int nowDay) {
		String uidInfo = currentUid + "|" + nowDay;

		PrefStore.putString(SdkInitializer.appId + "_" + "DC_UID_ActTime", uidInfo);

		saveUidInfo(uidInfo);
		UserSession.activeTime = nowDay;
	}

	public static String getUid() {
		return currentUid;
	}

	public static boolean isCurrentAccountNew() {
		if (currentAccount != null) {
			return currentAccount.isNew;
		}
		return false;
	}

	/**
	 * Created means a nonzero createTime on any account other than the default one; needs
	 * currentAccount to be non-null.
	 */
	public static boolean isCurrentAccountCreated() {
		if (currentAccount.createTime != 0 && !currentAccount.accountId.equals("_DESelf_DEFAULT_ACCOUNTID")) {
			return true;
		}
		return false;
	}

	public static boolean isAccountCreated(Account account) {
		if (account.createTime != 0 && !account.accountId.equals("_DESelf_DEFAULT_ACCOUNTID")) {
			return true;
		}
		return false;
	}

	/**
	 * Needs currentAccount to be non-null.
	 */
	public static boolean hasCurrentAccountLevel() {
		if (currentAccount.level != 0) {
			return true;
		}
		return false;
	}

	public static String getCurrentAccountId() {
		return currentAccount != null ? currentAccount.accountId : getUid();
	}

	public static Account getCurrentAccount() {
		return currentAccount;
	}

	/**
	 * Keeps an existing currentAccount, for example from an earlier login; otherwise loads the
	 * account saved under the uid, or makes an unsaved one with that id and isNew false. Only an
	 * account whose id equals the uid and has no createTime is reported with
	 * _DESelf_Account_Create and an upload.
	 */
	public static void initCurrentAccount() {

		// 读取账户信息
		if (currentAccount == null) {
			currentAccount = loadAccount(getUid());
			if (currentAccount == null) {
				currentAccount = new Account();
				currentAccount.accountId = getUid();
				currentAccount.isNew = false;
				UserSession.accountCount = 1;
			}
		}
		// 账户注册: an account that logged in before init has been registered by its login
		if (!isCurrentAccountCreated() && currentAccount.accountId.equals(getUid())) {
			Logger2.info("New Account Registed : accountId= " + currentAccount.accountId + ", regist time:"
					+ currentAccount.createTime);
			trackAccountCreate(currentAccount);
			UploadManager.uploadAsync(false);
		}
		// The field starts non-null and is only ever reassigned to new trackers, so each call
		// creates and starts a fresh AccountTracker.
		if (accountTracker != null) {
			accountTracker = new AccountTracker();
			accountTracker.start();
		}

	}

	public static void login(String accountId) {
		loginWithExtra(accountId, "");
	}

	private static void trackAccountCreate(Account account) {
		String eventName = "_DESelf_Account_Create";
		HashMap<String, String> attributes = new HashMap<String, String>();
		// dimension
		attributes.put("_DES_AccountId", account.accountId);
		attributes.put("createTime", CommonUtils.getCurrentTime() + "");
		attributes.put("type", account.type + "");
		attributes.put("gender", account.gender + "");
		if (account.age >= 0) {
			attributes.put("age", account.age + "");
		}
		DCEvent.onEvent(eventName, attributes);
	}

	/**
	 * The default account id returns early: a new unsaved account, no list entry, no registration
	 * event and no tracker. Any other id is loaded from prefs or files, or created with isNew
	 * true; the extra replaces tag when non-empty, the account is saved and added to the list, and
	 * it is registered if it has no createTime.
	 */
	public static void loginWithExtra(String accountId, String extra) {

		if (!TextUtils.isEmpty(accountId) && accountId.equals("_DESelf_DEFAULT_ACCOUNTID")) {
			Account account = new Account();
			account.accountId = accountId;
			currentAccount = account;
			currentAccount.isNew = false;
			if (!TextUtils.isEmpty(extra)) {
				currentAccount.tag = extra;
			}
			UserSession.accountCount = 1;
			return;
		}

		// 读取账户信息
		currentAccount = loadAccount(accountId);
		if (currentAccount == null) {
			currentAccount = new Account();
			currentAccount.accountId = accountId;
			if (!TextUtils.isEmpty(extra)) {
				currentAccount.tag = extra;
			}
			currentAccount.isNew = true;
			// Both new and loaded accounts are saved, so a changed tag is stored and the file copy
			// is refreshed.
			saveAccount(currentAccount);
		} else {
			if (!TextUtils.isEmpty(extra)) {
				currentAccount.tag = extra;
			}
			saveAccount(currentAccount);
		}
		saveAccountList(accountId);

		// 账户注册
		if (!isCurrentAccountCreated()) {
			Logger2.info("New Account Registed : accountId= " + currentAccount.accountId + ", regist time:"
					+ currentAccount.createTime);
			trackAccountCreate(currentAccount);
			UploadManager.uploadAsync(false);
		}

		if (accountTracker != null) {
			accountTracker = new AccountTracker();
			accountTracker.start();
		}

	}

	/**
	 * Looks in the global pref, then the app-scoped pref, then the account files. A stored string
	 * that fails to decode gives null without falling back to the files.
	 */
	private static Account loadAccount(String accountId) {

		String hashKey = hashAccountId(accountId);

		String accountInfo = PrefStore.getGlobalString("DC_ACCOUNT_" + hashKey, "");
		if (TextUtils.isEmpty(accountInfo)) {
			accountInfo = PrefStore.getString(SdkInitializer.appId + "_"
					+ "DC_ACCOUNT_" + hashKey, "");
		}
		Account account = null;
		if (!TextUtils.isEmpty(accountInfo)) {
			try {
				byte[] accountBytes = Codec.decode(accountInfo);
				account = new Account();
				account.readFrom(new ByteReader(accountBytes));
			} catch (Throwable e) {
				// a damaged record is not used: the account starts afresh
				account = null;
			}
		} else {
			account = loadAccountFromStorage(accountId);
		}
		return account;
	}

	/**
	 * Ids are kept as a string separated by commas. An id is added once, for example "12" after
	 * "123," is stored gives "123,12,".
	 */
	private static void saveAccountList(String accountId) {
		String accountList = PrefStore.getString(SdkInitializer.appId + "_"
				+ "DC_ACCOUNT_LIST", "");
		// Wrapping both sides in commas makes the match exact: with "123," stored, "12" is
		// searched as ",12," in ",123," and is not found.
		if (TextUtils.isEmpty(accountList) || ("," + accountList).indexOf("," + accountId + ",") < 0) {
			accountList += accountId + ",";
			PrefStore.putString(SdkInitializer.appId + "_" + "DC_ACCOUNT_LIST", accountList);
		}
		// split drops the trailing empty string, so "123,12," counts 2.
		String[] accounts = accountList.split(",");
		UserSession.accountCount = accounts.length;
	}

	/**
	 * The tracker is stopped but kept, so the next login or initCurrentAccount replaces it.
	 */
	public static void logout() {
		currentAccount = null;
		if (accountTracker != null) {
			accountTracker.stop();
		}
	}

	/**
	 * Each setter changes the current account and saves it at once; all need a prior login or
	 * initCurrentAccount.
	 */
	public static void setCurrentAccountType(int type) {
		currentAccount.type = type;
		saveAccount(currentAccount);

	}

	public static void setCurrentAccountGender(int gender) {
		currentAccount.gender = gender;
		saveAccount(currentAccount);
	}

	public static void setCurrentAccountAge(int age) {
		currentAccount.age = age;
		saveAccount(currentAccount);
	}

	public static void setCurrentAccountGroup(int group) {
		currentAccount.group = group;
		saveAccount(currentAccount);
	}

	public static void setCurrentAccountTag(String tag) {
		currentAccount.tag = tag;
		saveAccount(currentAccount);
	}

	public static void setCurrentAccountCreateTime(int createTime) {
		currentAccount.createTime = createTime;
		saveAccount(currentAccount);
	}

	public static void setCurrentAccountLevel(int level) {
		currentAccount.level = level;
		saveAccount(currentAccount);
	}

	/**
	 * The global pref is written only when a global record for this id already exists, otherwise
	 * the app-scoped pref. The file copy goes to the app-id account directory, external when
	 * mounted; storageAccountDir, read first by loadAccountFromStorage, is not written here.
	 */
	public static void saveAccount(Account account) {

		String hashKey = hashAccountId(account.accountId);
		String accountInfo = PrefStore.getGlobalString("DC_ACCOUNT_" + hashKey, "");
		String accountEncode = Codec.encode(account.toBytes());

		if (!TextUtils.isEmpty(accountInfo)) {
			PrefStore.putGlobalString("DC_ACCOUNT_" + hashKey, accountEncode);
		} else {

			PrefStore.putString(SdkInitializer.appId + "_"
					+ "DC_ACCOUNT_" + hashKey, accountEncode);
		}
		if (CommonUtils.isExternalStorageMounted()) {
			FileStore.write(storageAppAccountDir + hashKey, accountEncode);
		} else {
			FileStore.write(internalAppAccountDir + hashKey, accountEncode);
		}
	}

	/**
	 * The same id always maps to the same pref key suffix and file name.
	 */
	private static String hashAccountId(String accountId) {
		return CommonUtils.getMD5(accountId);
	}

	/**
	 * New when no record is found in global or app-scoped prefs, or when the record's day part is
	 * "0": "abc|0" is new, "abc|20" is not. The app-scoped pref is read only when the global one
	 * is empty.
	 */
	private static boolean isNewDevice() {
		boolean isNewDevice = false;
		String uidInfo = PrefStore.getGlobalString("DC_UID_ActTime", null);
		if (TextUtils.isEmpty(uidInfo)) {
			uidInfo = PrefStore.getString(SdkInitializer.appId + "_"
					+ "DC_UID_ActTime", null);
			if (TextUtils.isEmpty(uidInfo)) {
				isNewDevice = true;
			}
		}
		if (!TextUtils.isEmpty(uidInfo)) {
			String[] uidItems = uidInfo.split("\\|");
			if (uidItems != null && uidItems.length >= 2) {
				String activeDay = uidItems[1];
				if (activeDay != null && activeDay.equals("0")) {
					isNewDevice = true;
				}
			}
		}
		return isNewDevice;
	}

	/**
	 * Returns the record split on "|". A global record wins and is copied to the uid file;
	 * otherwise the app-scoped pref is used and copied to the file. Failing both, the files are
	 * read, and failing those a new id from generateDeviceId is stored as "id|0"; the recovered or
	 * new record is then written to the app-scoped pref.
	 */
	private static String[] loadUidAndActTime() {

		String uidInfo = PrefStore.getGlobalString("DC_UID_ActTime", null);
		if (!TextUtils.isEmpty(uidInfo)) {
			saveUidInfo(uidInfo);
			return uidInfo.split("\\|");
		}

		uidInfo = PrefStore.getString(SdkInitializer.appId + "_"
				+ "DC_UID_ActTime", null);
		if (uidInfo == null || TextUtils.isEmpty(uidInfo)) {

			uidInfo = loadUidFromStorage();
			if (TextUtils.isEmpty(uidInfo)) {
				String uid = UserSession.generateDeviceId(UploadManager.getContext());
				// 首次激活
				uidInfo = uid + "|0";
				// Only a newly generated record is written to the file here; one restored from a
				// file is not rewritten.
				saveUidInfo(uidInfo);
			}
			PrefStore.putString(SdkInitializer.appId + "_"
					+ "DC_UID_ActTime", uidInfo);
		} else {
			saveUidInfo(uidInfo);
		}

		return uidInfo.split("\\|");
	}

	/**
	 * Writes to the app-id directory only; storageBaseDir, read first by loadUidFromStorage, is
	 * never written here.
	 */
	private static void saveUidInfo(String uidInfo) {
		if (CommonUtils.isExternalStorageMounted()) {
			CommonUtils.writeFile(storageAppDir + uidFileName, uidInfo);
		} else {
			CommonUtils.writeFile(internalAppDir + uidFileName, uidInfo);
		}
	}

	private static String loadUidFromStorage() {
		String uidInfo = CommonUtils.readFile(storageBaseDir + uidFileName);
		if (TextUtils.isEmpty(uidInfo)) {
			if (CommonUtils.isExternalStorageMounted()) {
				uidInfo = CommonUtils.readFile(storageAppDir + uidFileName);
			} else {
				uidInfo = CommonUtils.readFile(internalAppDir + uidFileName);
			}
		}
		return uidInfo;
	}

	/**
	 * Same order as loadUidFromStorage, the shared account directory first and then the app-id one
	 * for the current storage; an undecodable file gives null.
	 */
	private static Account loadAccountFromStorage(String accountId) {
		String accountInfo = CommonUtils.readFile(storageAccountDir + hashAccountId(accountId));
		if (TextUtils.isEmpty(accountInfo)) {
			if (CommonUtils.isExternalStorageMounted()) {
				accountInfo = CommonUtils.readFile(storageAppAccountDir + hashAccountId(accountId));
			} else {
				accountInfo = CommonUtils.readFile(internalAppAccountDir + hashAccountId(accountId));
			}
		}
		Account account = null;
		if (!TextUtils.isEmpty(accountInfo)) {
			try {
				byte[] accountBytes = Codec.decode(accountInfo);
				account = new Account();
				account.readFrom(new ByteReader(accountBytes));
			} catch (Throwable e) {
				account = null;
			}
		}
		return account;
	}

	/**
	 * The DEID directory is keyed by package name only, not by app id.
	 */
	private static void saveOid(String uid) {
		CommonUtils.writeFile(storageDeidDir + oidFileName, uid);
	}

	private static String loadOid() {
		return CommonUtils.readFile(storageDeidDir + oidFileName);
	}

	/**
	 * 同一个APPID在同一部机器上应该是相同的不会因为升级而变化，既应该唯一的,请勿去改这里的生成逻辑
	 */
	public static String generateDeviceId(Context ctx) {
		// Hashes the MAC text followed directly by the IMEI; only when both are invalid does it
		// use the random oid, so a valid MAC with an empty IMEI still hashes the MAC alone.
		String uidMD5 = "";
		// MAC地址
		String macAddress = CommonUtils.getMacAddress(ctx);
		// IMEI主设备
		String imei = CommonUtils.getImei(ctx);
		// retry once if empty
		if (TextUtils.isEmpty(imei)) {
			imei = CommonUtils.getImei(ctx);
		}
		StringBuilder uidFeed = null;
		if (isInvalidImei(imei) && isInvalidMac(macAddress)) {
			uidMD5 = UserSession.getOrCreateOid();
		} else {

			uidFeed = new StringBuilder();
			uidFeed.append(macAddress);
			uidFeed.append(imei);
			uidMD5 = CommonUtils.getMD5(uidFeed.toString());
		}
		return uidMD5;
	}

	/**
	 * 判断IMEI是否无效
	 */
	private static boolean isInvalidImei(String imei) {
		// Empty, all zeros, "0", or "null" in any letter case count as invalid.
		if (TextUtils.isEmpty(imei) || "000000000000000".equals(imei) || "0".equals(imei)
				|| "null".equals(imei.toLowerCase())) {
			return true;
		}
		return false;
	}

	private static boolean isInvalidMac(String macAddress) {
		// Empty, all zeros, and 02:00:00:00:00:00, the fixed value newer Android versions return
		// in place of the real MAC, count as invalid.
		if (TextUtils.isEmpty(macAddress) || "00:00:00:00:00:00".equals(macAddress)
				|| "02:00:00:00:00:00".equals(macAddress)) {
			return true;
		}
		return false;
	}

	/**
	 * Builds a UID as the MD5 of MAC, both IMEIs and the Android ID; each missing part is replaced by
	 * the current time plus a random number.
	 */
	public static String generateUid(Context ctx) {
		if (ctx == null) {
			return null;
		}

		// MAC地址
		String macAddress = CommonUtils.getMacAddress(ctx);
		// IMEI主设备 / IMEI备设备
		List<String> simInfo = SimInfoUtils.getDeviceIds(ctx);

		String imei = "";
		String imeibackup = "";
		if (simInfo != null && simInfo.size() > 0) {
			imei = simInfo.get(0);
		}
		// Same rule as elsewhere: the second id is used only when exactly two are returned.
		if (simInfo != null && simInfo.size() == 2) {
			imeibackup = simInfo.get(1);
		}
		String adrId = CommonUtils.getAdrId(ctx);

		StringBuilder uidFeed = new StringBuilder();
		// A valid MAC and each valid IMEI are followed by "-"; the time substitute for the MAC has
		// no dash, the one for both IMEIs has one. With no valid ids at all the feed holds three
		// time-plus-random strings, so each call gives a different uid.
		if (isInvalidMac(macAddress)) {
			uidFeed.append(System.currentTimeMillis() + String.valueOf(new Random().nextInt(1000)));
		} else {
			uidFeed.append(macAddress).append("-");
		}
		if (!isInvalidImei(imei)) {
			uidFeed.append(imei).append("-");
		}
		if (!isInvalidImei(imeibackup)) {
			uidFeed.append(imeibackup).append("-");
		}
		if (isInvalidImei(imei) && isInvalidImei(imeibackup)) {
			uidFeed.append(System.currentTimeMillis() + String.valueOf(new Random().nextInt(1000))).append("-");
		}
		if (!TextUtils.isEmpty(adrId)) {
			uidFeed.append(adrId);
		} else {
			uidFeed.append(System.currentTimeMillis() + String.valueOf(new Random().nextInt(1000)));
		}
		String uidMD5 = CommonUtils.getMD5(uidFeed.toString());

		Logger2.debug("generateUIDForGAV2 uid feed=" + uidFeed + ", md5=" + uidMD5);
		return uidMD5;
	}

	/**
	 * Returns the random device id stored in the DEID directory, creating and saving it if missing.
	 */
	public static String getOrCreateOid() {
		String uid = loadOid();
		if (TextUtils.isEmpty(uid)) {
			// The seed is the millisecond time with a number below 1000 appended, for example time
			// 5000 and 42 give "500042", hashed with MD5; once saved, later calls return the
			// stored value.
			String random = String.valueOf(new Random().nextInt(1000));

			uid = CommonUtils.getMD5(System.currentTimeMillis() + random);

			saveOid(uid);
		}
		return uid;
	}

}
