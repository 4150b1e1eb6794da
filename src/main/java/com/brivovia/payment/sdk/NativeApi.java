/*
 * Declares static native entry points, whose bodies live in a native library, and one Java helper
 * that builds the relative asset path of the SDK library file for the device's primary CPU ABI.
 */
package com.brivovia.payment.sdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;

public class NativeApi {
   public static final String SDK_FILE_NAME = "libipsdk.sdk";
   public static final String SDK_FILE_PATH = "libipsdk";
   public static final String SO_FILE_NAME = "libipsdk.so";
   private static final String TAG = "NativeApi";

   public static native int Initialize(Context context, Bundle bundle, AssetManager assetManager, String sdkPath);

   public static native byte[] decode(byte[] data);

   public static native byte[] encode(byte[] data);

   /**
    * Starts from the armeabi path and replaces it only when the ABI, trimmed and compared without
    * case, equals arm64-v8a or x86. A null or empty ABI, or any other value such as x86_64, keeps
    * armeabi. Example: arm64-v8a yields libipsdk/arm64-v8a/libipsdk.sdk, joined with the platform
    * separator.
    */
   public static String getLoadSDKPath() {
      String abi = Build.CPU_ABI;
      String path = SDK_FILE_PATH + File.separator + "armeabi" + File.separator + SDK_FILE_NAME;
      if(!TextUtils.isEmpty(abi)) {
         if(abi.trim().equalsIgnoreCase("arm64-v8a")) {
            path = SDK_FILE_PATH + File.separator + "arm64-v8a" + File.separator + SDK_FILE_NAME;
         } else if(abi.trim().equalsIgnoreCase("x86")) {
            path = SDK_FILE_PATH + File.separator + "x86" + File.separator + SDK_FILE_NAME;
            return path;
         }
      }

      return path;
   }

   public static native String getVersion();

   public static native byte[] m9decode(byte[] data);

   public static native byte[] m9encode(byte[] data);

   public static native byte[] signData(int mode, byte[] data, int flags);

   public static native byte[] vaildData(int mode, byte[] data, int flags);

   public static native int writeMessage(String category, String key, String message);
}
