/*
 * Static helpers covering several areas: process, task, network, SIM and storage checks through
 * Android system services; file deletion and closing; hashing and hex encoding; and a string form
 * of the M9 format. getM9 and decodeM9 work as a pair that converts through ISO-8859-1, which maps
 * each byte to one char and back, so an encoded byte array can travel as text and be restored byte
 * for byte. Many helpers return a fallback such as false, 0, "unknown" or the input itself rather
 * than throwing.
 */
package com.brivovia.payment.sdk.log.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Utils {
    /**
     * Skips processes whose importance is foreground or more important (lower values rank higher)
     * and kills every package in the rest. killBackgroundProcesses requires the
     * KILL_BACKGROUND_PROCESSES permission.
     */
    public static void clearProcess(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
        if (list == null)
            return;
        for (int i = 0;; i++) {
            if (i >= list.size())
                return;
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = list.get(i);
            if (runningAppProcessInfo.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                continue;
            String[] packageNames = runningAppProcessInfo.pkgList;
            for (int j = 0; ; j++) {
                if (j >= packageNames.length)
                    break;
                activityManager.killBackgroundProcesses(packageNames[j]);
            }
        }
    }

    /**
     * Catches any Exception and prints it, whereas closeCloseable below silently swallows only
     * IOException.
     */
    public static void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeCloseable(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Scales a size designed for a 480-pixel-wide screen. Multiplying before dividing keeps
     * precision, and integer division truncates; for example, 20 at width 720 gives 14400 / 480 =
     * 30.
     */
    public static int countIntByScreen(int value, int deviceWidth) {
        return value * deviceWidth / REFERENCE_WIDTH;
    }

    public static String decodeM9(String text) {
        try {
            // ISO-8859-1 turns each char back into the byte that getM9 stored.
            byte[] bytes = text.getBytes("ISO-8859-1");
            final int[] keys = new int[] {
                    0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0
            };
            // The result code is ignored, and the slice below is taken whatever the outcome.
            MessageDigest.m9Decode(bytes, keys);
            // Drops the 8-byte header and the 2 check bytes. An input under 10 bytes makes the
            // length negative, which throws, so the original text is returned.
            text = new String(bytes, MessageDigest.M9_DECODE_DEST_OFFSET, bytes.length
                    - MessageDigest.M9_DECODE_DEST_OFFSET_LENGTH);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return text;
    }

    /**
     * Deletes depth-first, removing children before their directory, because File.delete does not
     * remove a non-empty directory. A null path is ignored, and a null listFiles result is treated
     * as having no children.
     */
    public static void delete(String path) {
        if (path != null) {
            File file = new File(path);
            if (file != null && file.exists()) {
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (int i = 0;; i++) {
                        if (files == null || i >= files.length)
                            break;
                        delete(files[i].toString());
                    }
                }
                file.delete();
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * Names the file with a hex digest of the URL bytes, using SHA-1 or else MD5. If neither is
     * available, it uses the hash code followed by the length; "ab", for example, gives 3105 and
     * 2, so "31052".
     */
    public static String generateFileNameForUrl(String url) {
        java.security.MessageDigest digest = null;

        String fileName = null;
        try {
            digest = java.security.MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            try {
                digest = java.security.MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e1) {

                e1.printStackTrace();
            }
        }
        if (digest != null) {
            digest.update(url.getBytes());
            byte[] bytes = digest.digest();
            fileName = new BigInteger(1, bytes).toString(16);
            // BigInteger drops leading zero digits, and this loop restores an even length. A
            // digest starting 0x0a, for example, prints as "a…" and becomes "0a…".
            while (fileName.length() % 2 != 0) {
                fileName = "0" + fileName;
            }
        } else {
            fileName = "";
            fileName += url.hashCode();
            fileName += url.length();
        }

        return fileName;
    }

    /**
     * Wi-Fi and usbnet networks return their type name as reported. Other networks return their
     * extra info, or "unknown" when it is missing. No manager, no active network or any exception
     * also gives "unknown".
     */
    public static String getApnName(Context context) {
        try {
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            String apnName;
            if (connManager == null) {
                apnName = "unknown";
            } else {
                NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                if (networkInfo == null) {
                    apnName = "unknown";
                } else if (networkInfo.getTypeName().
                        equalsIgnoreCase("Wifi")) {
                    apnName = networkInfo.getTypeName();
                } else if (networkInfo.getTypeName().equalsIgnoreCase("usbnet")) {
                    apnName = networkInfo.getTypeName();
                } else {
                    String apn = networkInfo.getExtraInfo();
                    apnName = apn == null ? "unknown" : apn;
                }
            }
            return apnName;
        } catch (Exception e) {
            return "unknown";
        }

    }

    /**
     * 获取本程序的版本号
     */
    public static int getHostAppVersionCode(Context context) {
        // Stays 0 when the package info lookup fails.
        int result = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            result = info.versionCode;
        } catch (Exception e) {
        }

        return result;
    }

    public static String getIMEI(Context context) {
        TelephonyManager telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephony.getDeviceId();
        // Falls back to "unknown_imei" for a null or empty id.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "unknown_imei";
        }
        return deviceId;
    }

    public static String getM9(String text) {
        String encoded = text;
        try {
            int[] keys = new int[] {
                    0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0
            };
            // The key marker is M9_ENCODE_SRC_NULL + 6 = -1 + 6 = 5. text.getBytes() uses the
            // platform default charset.
            byte[] src = MessageDigest.m9Encode(MessageDigest.M9_ENCODE_SRC_NULL + 6,
                    text.getBytes(), keys);
            // ISO-8859-1 keeps one char per byte, so decodeM9 can restore the exact bytes.
            encoded = new String(src, "ISO-8859-1");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encoded;
    }

    /**
     * Returns 32 lowercase hex chars via hex(), or the input unchanged if MD5 is unavailable.
     */
    public static String getMD5(String text) {
        java.security.MessageDigest md = null;
        try {
            md = java.security.MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (md != null) {
            md.update(text.getBytes());
            text = hex(md.digest());
        }

        return text;
    }

    /**
     * Mobile is checked first, so when both mobile and Wi-Fi are connected the mobile subtype name
     * wins. If neither is connected, the result is "unKnown" with that exact casing.
     */
    public static String getSubTypeName(Context context) {
        String result = "unKnown";
        if (context != null) {
            try {
                ConnectivityManager connManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connManager != null) {
                    if (Utils.isMobileTypeConnected(context)) {
                        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                        result = networkInfo.getSubtypeName();
                    } else if (Utils.isWifiConnected(context)) {
                        result = "wifi";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Appends a fixed tag; the context is not used.
     */
    public static void getUserAgentExtra(Context context, StringBuilder builder) {
        builder.append("IPS/android");
    }

    /**
     * False for a null or empty permission (logged under TAG), a null context, or a permission
     * that is not granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean bool = false;
        if (permission != null && permission.length() > 0) {
            if ((context != null)
                    && (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)) {
                bool = true;
            }
        } else {
            Log.e(TAG, "待检测的权限字为空！");
        }
        return bool;
    }

    /**
     * Writes two lowercase digits per byte, high nibble first, and keeps leading zeros. Byte -1
     * becomes 255 and then "ff"; byte 10 becomes "0a".
     */
    public static String hex(byte[] data) {
        char[] digits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f' };
        char[] hex = new char[data.length * 2];
        int index = 0;

        for (int i = 0; i < data.length; ++i) {
            byte b = data[i];
            int v = b & 255;
            hex[index++] = digits[v >>> 4 & 15];
            hex[index++] = digits[v & 15];
        }

        return new String(hex);
    }

    /**
     * A case-sensitive prefix check.
     */
    public static boolean isMarketUrl(String url) {
        return url.startsWith("market://");
    }

    public static boolean isMobileTypeConnected(Context context) {
        if (context != null) {
            ConnectivityManager conMan = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (info != null) {
                return info.isConnected();
            }
        }
        return false;
    }

    /** 判断wifi或者gprs数据网络是否有可用网络存在 */
    public static boolean isNetworkAvailableAndConnected(Context aContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) aContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if (networkInfos != null) {
                // True as soon as any reported network is CONNECTED, whatever its type.
                for (int i = 0; i < networkInfos.length; i++) {
                    if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    /**
     * getPackageInfo throws for a package that is not installed; the exception is caught and
     * reported as false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean result = false;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName,
                    0);
            String pkg = info.packageName;
            result = pkg.equals(packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Looks only at the top activity of the most recent task, comparing names while ignoring case.
     */
    public static boolean isSDKActivity(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfoList.get(0);
        ComponentName cn = runningTaskInfo.topActivity;
        String className = cn.getClassName();
        if (className.equalsIgnoreCase(SDK_ACTIVITY_CLASS_NAME)) {
            return true;
        }
        return false;
    }

    public static boolean isSDKActivityBackground(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Scans up to 20 running tasks and reports whether the SDK activity is on top of any of
        // them.
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am.getRunningTasks(20);
        boolean found = false;

        for (int i = 0; i < runningTaskInfoList.size(); ++i) {
            ActivityManager.RunningTaskInfo taskInfo = runningTaskInfoList.get(i);
            ComponentName topActivity = taskInfo.topActivity;
            String className = topActivity.getClassName();
            if (className.equalsIgnoreCase(SDK_ACTIVITY_CLASS_NAME)) {
                found = true;
                break;
            }
        }

        return found;
    }

    public static boolean isSimExist(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Any state except ABSENT counts, including unknown or locked states; isSimWorking below
        // requires READY.
        return telMgr.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
    }

    public static boolean isSimWorking(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return telMgr.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            ConnectivityManager conMan = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null) {
                return info.isConnected();
            }
        }

        return false;
    }

    /** 判断是否有可用的sdcard */
    public static boolean sdCardMounted() {
        boolean ret = false;
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED passes. Unlike SdCardUtil.isSDCardMouted, this does not check whether
        // the directory is writable.
        if (state.equals(Environment.MEDIA_MOUNTED) && (!state.equals(Environment.MEDIA_MOUNTED_READ_ONLY))) {
            ret = true;
        }
        return ret;

    }

    private static final String TAG = "Utils";
    /**
     * The reference width, in pixels, that countIntByScreen scales from.
     */
    private static final int REFERENCE_WIDTH = 480;
    /**
     * Compared, ignoring case, against the class names of task top activities.
     */
    private static final String SDK_ACTIVITY_CLASS_NAME = "com.brivovia.payment.sdk.SDKActivity";

}
