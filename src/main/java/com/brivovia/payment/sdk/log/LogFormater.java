/*
 * Builds the backtick-separated key=value text for each kind of uploaded record, each with a
 * timestamp from Utils.formatDate. Device, network and app fields come from Build, DeviceInfoUtil,
 * Utils and AppContext. Missing AppContext string keys become empty values. A null application
 * context, however, is passed on to the DeviceInfoUtil and Utils calls and makes
 * formatBussinessLog throw on getPackageName. Only formatCrashLog wraps its result in JSON and
 * Utils.getM9 and catches its own errors; the other three return plain text and leave exceptions
 * to the caller.
 */
package com.brivovia.payment.sdk.log;

import android.os.Build;

import com.brivovia.payment.sdk.log.util.DeviceInfoUtil;
import com.brivovia.payment.sdk.log.util.Utils;

import java.util.Date;

import org.json.JSONObject;

public class LogFormater {

   /**
    * Used for type 2 records. The caller's text, which already starts with its own class or acts
    * fields, is appended last, after the device and network fields.
    */
   public static String formatBussinessLog(String message) {
      StringBuffer buffer = new StringBuffer();
      buffer.append("ct=" + Utils.formatDate(new Date()));
      buffer.append("`");
      buffer.append("appid=" + AppContext.getString(AppContext.KEY_APP_ID));
      buffer.append("`");
      buffer.append("pkgname=" + AppContext.getApplicationContext().getPackageName());
      buffer.append("`");
      buffer.append("chid=" + AppContext.getString(AppContext.KEY_CHANNEL_ID));
      buffer.append("`");
      buffer.append("sdkver=" + AppContext.getString(AppContext.KEY_SDK_VERSION));
      buffer.append("`");
      buffer.append("imei=" + DeviceInfoUtil.getIMEICode(AppContext.getApplicationContext()));
      buffer.append("`");
      buffer.append("mac=" + DeviceInfoUtil.getMACAddress(AppContext.getApplicationContext()));
      buffer.append("`");
      buffer.append("model=" + Build.MODEL);
      buffer.append("`");
      buffer.append("os=Android");
      buffer.append("`");
      buffer.append("osver=" + Build.VERSION.RELEASE);
      buffer.append("`");
      buffer.append("phone=" + DeviceInfoUtil.getNativePhoneNumber(AppContext.getApplicationContext()));
      buffer.append("`");
      buffer.append("imsi=" + DeviceInfoUtil.getIMSICode(AppContext.getApplicationContext()));
      buffer.append("`");
      buffer.append("simoper=" + DeviceInfoUtil.getOperator(AppContext.getApplicationContext()));
      buffer.append("`");
      // Combines getApnName and getSubTypeName in the form name(subtype).
      buffer.append("apn=" + Utils.getApnName(AppContext.getApplicationContext()) + "(" + Utils.getSubTypeName(AppContext.getApplicationContext()) + ")");
      buffer.append("`");
      buffer.append(message);
      return buffer.toString();
   }

   /**
    * Returns the finished upload payload: a JSON object with type 1 and the text under data,
    * passed through Utils.getM9. It returns null when any step throws, so callers must handle
    * null.
    */
   public static String formatCrashLog(String detail) {
      String result;
      try {
         StringBuffer buffer = new StringBuffer();
         buffer.append("Occurtime=" + Utils.formatDate(new Date()));
         buffer.append("`");
         buffer.append("model=" + Build.MODEL);
         buffer.append("`");
         buffer.append("OS Version=" + Build.VERSION.RELEASE);
         buffer.append("`");
         buffer.append("SDK Version=" + AppContext.getString(AppContext.KEY_SDK_VERSION));
         buffer.append("`");
         buffer.append("Device Name=" + Build.DEVICE);
         buffer.append("`");
         buffer.append("Product Name=" + Build.PRODUCT);
         buffer.append("`");
         buffer.append("Display=" + Build.DISPLAY);
         buffer.append("`");
         buffer.append("Brand=" + Build.BRAND);
         buffer.append("`");
         buffer.append("IMEI=" + DeviceInfoUtil.getIMEICode(AppContext.getApplicationContext()));
         buffer.append("`");
         // Apn here carries the boolean from isNetworkAvailableAndConnected. The network name and
         // subtype go under networktype instead.
         buffer.append("Apn=" + Utils.isNetworkAvailableAndConnected(AppContext.getApplicationContext()));
         buffer.append("`");
         buffer.append("networktype=" + Utils.getApnName(AppContext.getApplicationContext()) + "(" + Utils.getSubTypeName(AppContext.getApplicationContext()) + ")");
         buffer.append("`");
         buffer.append("`");
         buffer.append("appid=" + AppContext.getString(AppContext.KEY_APP_ID));
         buffer.append("`");
         buffer.append("IMSI=" + DeviceInfoUtil.getIMSICode(AppContext.getApplicationContext()));
         buffer.append("`");
         buffer.append("SIMPORTER=" + DeviceInfoUtil.getOperator(AppContext.getApplicationContext()));
         buffer.append("`");
         // The caller's detail is the last field and is appended as given, so any backticks inside
         // it read as extra separators.
         buffer.append("crash detail=" + detail);
         JSONObject json = new JSONObject();
         json.put("type", "1");
         json.put("data", buffer.toString());
         // JSON type 1 matches the type LogWriter uses for system records.
         result = Utils.getM9(json.toString());
      } catch (Exception ex) {
         ex.printStackTrace();
         result = null;
      }

      return result;
   }

   /**
    * Same fields and order as LogEvent.toString, without the duration, for a code and status
    * already known.
    */
   public static String formatMarkLog(String code, String status) {
      StringBuffer buffer = new StringBuffer();
      buffer.append("ct=" + Utils.formatDate(new Date()));
      buffer.append("`");
      buffer.append("sdkver=" + AppContext.getString(AppContext.KEY_SDK_VERSION));
      buffer.append("`");
      buffer.append("appid=" + AppContext.getString(AppContext.KEY_APP_ID));
      buffer.append("`");
      buffer.append("code=" + code);
      buffer.append("`");
      buffer.append("rs=" + status);
      buffer.append("`");
      buffer.append("logtype=clientMonitor");
      return buffer.toString();
   }

   /**
    * Starts with the error code, such as error or warning from InternalLogger, then the error time
    * and the device fields. The tagged message comes last.
    */
   public static String formatSystemErrorLog(String message, String errorCode) {
      StringBuffer buffer = new StringBuffer();
      buffer.append("errcode=" + errorCode);
      buffer.append("`");
      buffer.append("errtime=" + Utils.formatDate(new Date()));
      buffer.append("`");
      buffer.append("mac=" + DeviceInfoUtil.getMACAddress(AppContext.getApplicationContext()));
      buffer.append("`");
      buffer.append("model=" + Build.MODEL);
      buffer.append("`");
      buffer.append("os=Android");
      buffer.append("`");
      buffer.append("chid=" + AppContext.getString(AppContext.KEY_CHANNEL_ID));
      buffer.append("`");
      buffer.append("osver=" + Build.VERSION.RELEASE);
      buffer.append("`");
      buffer.append("sdkver=" + AppContext.getString(AppContext.KEY_SDK_VERSION));
      buffer.append("`");
      buffer.append("phone=" + DeviceInfoUtil.getNativePhoneNumber(AppContext.getApplicationContext()));
      buffer.append("`");
      buffer.append("devname=" + Build.DEVICE);
      buffer.append("`");
      buffer.append("prdname=" + Build.PRODUCT);
      buffer.append("`");
      buffer.append("display=" + Build.DISPLAY);
      buffer.append("`");
      buffer.append("brand=" + Build.BRAND);
      buffer.append("`");
      buffer.append("appid=" + AppContext.getString(AppContext.KEY_APP_ID));
      buffer.append("`");
      buffer.append("imei=" + DeviceInfoUtil.getIMEICode(AppContext.getApplicationContext()));
      buffer.append("`");
      buffer.append("apn=" + Utils.getApnName(AppContext.getApplicationContext()) + "(" + Utils.getSubTypeName(AppContext.getApplicationContext()) + ")");
      buffer.append("`");
      buffer.append("imsi=" + DeviceInfoUtil.getIMSICode(AppContext.getApplicationContext()));
      buffer.append("`");
      buffer.append("simoper=" + DeviceInfoUtil.getOperator(AppContext.getApplicationContext()));
      buffer.append("`");
      buffer.append(message);
      return buffer.toString();
   }
}
