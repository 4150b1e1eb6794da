/*
 * Reads device and SIM identifiers from TelephonyManager, WifiManager and Build, and caches most
 * of them in static fields for the life of the process. The caches retry at different points: some
 * re-query while the cached value is null or empty, others only while it is null. getMCCAndMNC and
 * getSimState query on every call.
 */
package com.brivovia.payment.sdk.log.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceInfoUtil {

    private static String imsiCode;
    private static String nativePhoneNumber;
    private static String imeiCode;
    private static String phoneModel;

    private static String macAddress;
    private static String operator;

    /**
     * Re-queried while null or empty, so a device that reports no id is asked again on each call.
     */
    public static String getIMEICode(Context context) {
        if (TextUtils.isEmpty(imeiCode)) {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imeiCode = tm.getDeviceId();
        }
        return imeiCode;
    }

    /**
     * Only null triggers a query, so an empty string, once returned, is cached.
     */
    public static String getIMSICode(Context context) {
        if (imsiCode == null) {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imsiCode = tm.getSubscriberId();
        }
        return imsiCode;
    }

    public static String getMACAddress(Context context) {
        if (TextUtils.isEmpty(macAddress)) {
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
        }
        return macAddress;
    }

    /**
     * Splits the SIM operator code after its third character, so "12345" gives {"123", "45"}.
     * Returns null when there is no TelephonyManager or the code is empty. A code shorter than
     * three characters throws from substring.
     */
    public static String[] getMCCAndMNC(Context context) {
        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operatorIds[] = null;
        if (telManager != null) {
            String simOperator = telManager.getSimOperator();
            if (simOperator != null && !"".equalsIgnoreCase(simOperator)) {
                operatorIds = new String[]{
                        simOperator.substring(0, 3),
                        simOperator.substring(3, simOperator.length())
                };
            }
        }
        return operatorIds;
    }

    public static String getNativePhoneNumber(Context context) {
        if (nativePhoneNumber == null) {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            nativePhoneNumber = tm.getLine1Number();
        }
        return nativePhoneNumber;
    }

    /**
     * Queried only while the SIM is ready. Otherwise the value stays unset and is retried on the
     * next call.
     */
    public static String getOperator(Context context) {
        if (TextUtils.isEmpty(operator)) {
            if (getSimState(context)) {
                TelephonyManager mgr=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                String simOperator = mgr.getSimOperator();
                if(simOperator != null){
                    operator = simOperator;
                }
            }
        }
        return operator;
    }

    public static String getPhoneStyle(Context context) {
        if (phoneModel == null) {
            phoneModel = Build.MODEL;
        }
        return phoneModel;
    }

    /**
     * Only SIM_STATE_READY counts; absent, locked or unknown states all give false.
     */
    public static boolean getSimState(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
