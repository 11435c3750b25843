/*
 * Helpers for the rest of the SDK: clock reads in whole seconds, MD5 hex digests, URL encoding,
 * UTF-8 file reads and writes, device and app details, and network state. Most helpers catch their
 * own failures and return "" or false. postRequest instead throws on network failure and returns
 * an HttpResponse copied from HttpURLConnection; decodeResponse can gunzip the body.
 */
package com.dataeye.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.dataeye.jce.JceStruct;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * Time, text, file, device and network helpers of the SDK. Times are in seconds.
 */
public class CommonUtils {

    /**
     * Integer division floors the milliseconds, so 12999 ms gives 12 s.
     */
    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The seconds narrowed to int, as event and session times are stored; the cast wraps only past
     * 2^31 - 1 seconds.
     */
    public static Integer getCurrentTime() {
        return (int) currentTimeSeconds();
    }

    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255 so %02x prints exactly two hex
                // digits: byte -1 gives "ff", not a sign-extended value. A 16-byte digest
                // therefore gives 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            Logger2.log("Invoke CommonUtils.getMD5 fail , reason : " + e.getMessage(), e);
            return "";
        }
    }

    public static String encodeValue(String value) {
        try {
            // Form encoding: spaces become "+" and non-ASCII text goes out as %XX escapes of its
            // UTF-8 bytes.
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            return value;
        }
    }

    // ---- files ----

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getExternalCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        // The external cache dir is null when shared storage is unavailable, and the internal
        // cache is used then.
        return dir == null ? getInternalCacheDir(context) : dir.getAbsolutePath();
    }

    public static String getInternalCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    public static void ensureDir(String path) {
        new File(path).mkdirs();
    }

    /**
     * The whole file as text, or "" when it is missing or unreadable.
     */
    public static String readFile(String path) {
        // A missing file and an empty one both give "", so callers cannot tell them apart.
        try {
            InputStream in = new FileInputStream(path);
            try {
                return new String(readAll(in), "UTF-8");
            } finally {
                // close runs in finally, so the file is released even when reading throws.
                in.close();
            }
        } catch (IOException e) {
            return "";
        }
    }

    public static void writeFile(String path, String text) {
        try {
            File file = new File(path);
            // Missing parent directories are created first; a path with no parent makes
            // getParentFile null, and that exception is caught below and only logged.
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(text.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Logger2.log("Invoke CommonUtils.writeFile fail , reason : " + e.getMessage(), e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        // read returns -1 only at end of stream; each chunk of up to 4096 bytes is copied by its
        // real count, so a short read adds no stale buffer bytes.
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    // ---- device ----

    public static String getMacAddress(Context context) {
        try {
            // WifiManager comes from the application context; any failure, such as a missing
            // permission, gives "".
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImei(Context context) {
        try {
            // Takes the first id SimInfoUtils reports, or "" when the list is empty or the lookup
            // throws.
            List ids = SimInfoUtils.getDeviceIds(context);
            return ids.isEmpty() ? "" : (String) ids.get(0);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAdrId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getAndroidId() {
        // Uses the context UploadManager keeps, so it must run after initSdk has stored one.
        return getAdrId(UploadManager.getContext());
    }

    public static String getSimOperator(Context context) {
        return SimInfoUtils.getSimOperator(context);
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first permission not granted; an empty array gives true.
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getAppVersionName(Context context) {
        try {
            String name = getPackageInfo(context).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppVersionCode(Context context) {
        try {
            return getPackageInfo(context).versionCode + "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The version given through DCAgent.setVersion, else the app's version name.
     */
    public static String getAppVersion(Context context) {
        // A non-empty DC_APPVERSION in the SDK's preferences wins; otherwise, including before
        // init when PrefStore gives the default, the package version name is used.
        String version = PrefStore.getString("DC_APPVERSION", "");
        return TextUtils.isEmpty(version) ? getAppVersionName(context) : version;
    }

    // ---- network ----

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network gives null, which the callers below treat
        // as not connected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * "WIFI", "MOBILE" and so on, or "" without a network.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info == null ? "" : info.getTypeName();
    }

    /**
     * POSTs the struct's bytes and hands back the status and body; throws when the server can't
     * be reached.
     */
    public static HttpResponse postRequest(String url, JceStruct request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connect and read each wait at most 10000 ms before an exception ends the call.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = connection.getOutputStream();
            out.write(request.toBytes());
            // The whole body is written before getResponseCode, which sends the request and reads
            // the status line.
            out.close();
            int code = connection.getResponseCode();
            // Status 400 and above keep their body in the error stream, which may be null; a 500
            // with no body then yields status 500 and zero bytes.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            byte[] body = in == null ? new byte[0] : readAll(in);
            // Status and body are copied into an Apache response before finally disconnects, so
            // callers can still read them.
            BasicHttpResponse response = new BasicHttpResponse(
                    new BasicStatusLine(HttpVersion.HTTP_1_1, code, connection.getResponseMessage()));
            response.setEntity(new ByteArrayEntity(body));
            return response;
        } finally {
            connection.disconnect();
        }
    }

    public static byte[] decodeResponse(byte[] body) throws IOException {
        // Expects a gzip body; any other bytes make GZIPInputStream throw an IOException to the
        // caller.
        return readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
    }
}
