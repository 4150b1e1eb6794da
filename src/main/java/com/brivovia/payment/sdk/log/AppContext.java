/*
 * Keeps process-wide SDK settings in a static concurrent map, together with one stored application
 * Context, and the log formatters read both for every record. initConfig records the
 * internal-storage root directory and sets isInit. The typed getters only log a warning when
 * initConfig has not run, and they fall back to false, 0 or an empty string for a missing key.
 * setContext has to run before formatBussinessLog, which calls getPackageName on the stored
 * context.
 */
package com.brivovia.payment.sdk.log;

import android.content.Context;
import android.util.Log;

import com.brivovia.payment.sdk.log.util.SdCardUtil;

import java.util.concurrent.ConcurrentHashMap;

public class AppContext {

   public static final String KEY_APP_ID = "key_appId";
   public static final String KEY_CHANNEL_ID = "key_channel_id";
   public static final String KEY_ROOT_DIR = "key_rootDir";
   public static final String KEY_SDK_VERSION = "key_sdk_version";
   private static final String TAG = "AppContext";
   private static Context appContext = null;
   private static ConcurrentHashMap<String, Object> configMap = new ConcurrentHashMap<>();
   public static boolean debugMode = false;
   private static Object lock = new Object();
   public static boolean isInit = false;

   public static Object get(String key) {
      if(!isInit) {
         Log.w(TAG, "Class AppContext not call initConfig()");
      }

      Object value = configMap.get(key);
      if(value == null) {
         Log.w(TAG, "This map contains no mapping for the key " + key);
      }

      return value;
   }

   public static Context getApplicationContext() {
      return appContext;
   }

   public static Boolean getBoolean(String key) {
      Boolean result = false;
      if(!isInit) {
         Log.w(TAG, "Class LogInfoConfig not call initConfig()");
      }

      // The cast throws ClassCastException if the key holds a value that is not a Boolean, and the
      // Integer and String getters behave the same way.
      Boolean value = (Boolean)get(key);
      if(value != null) {
         result = value;
      }

      return result;
   }

   public static int getInteger(String key) {
      if(!isInit) {
         Log.w(TAG, "Class LogInfoConfig not call initConfig()");
      }

      Integer value = (Integer)get(key);
      if(value == null) {
         return 0;
      }

      return value;
   }

   public static String getString(String key) {
      if(!isInit) {
         Log.w(TAG, "Class LogInfoConfig not call initConfig()");
      }

      String value = (String)get(key);
      return value == null?"":value;
   }

   /**
    * Holds lock so that concurrent calls do not interleave the put with setting the flag. It
    * always returns true.
    */
   public static boolean initConfig(Context context) {
      synchronized(lock) {
         put(KEY_ROOT_DIR, SdCardUtil.getRootDir(context, SdCardUtil.StorageLocation.INTERNAL));
         isInit = true;
         return true;
      }
   }

   public static void put(String key, Object value) {
      configMap.put(key, value);
   }

   public static void putBoolean(String key, Boolean value) {
      put(key, value);
   }

   public static void putInteger(String key, Integer value) {
      put(key, value);
   }

   public static void putString(String key, String value) {
      put(key, value);
   }

   /**
    * Keeps the application context rather than the one passed in, so an Activity given here is not
    * retained. A null context throws NullPointerException.
    */
   public static void setContext(Context context) {
      appContext = context.getApplicationContext();
   }
}
