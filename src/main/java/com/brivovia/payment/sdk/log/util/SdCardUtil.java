/*
 * Chooses a directory path for stored files: the external storage root when it is mounted and
 * writable, and otherwise the app's internal files directory. When a path is unavailable (no
 * context, or external storage not writable), the helpers return an empty string rather than null.
 */
package com.brivovia.payment.sdk.log.util;

import android.content.Context;
import android.os.Environment;

import com.brivovia.payment.sdk.log.AppContext;

import java.io.File;

public class SdCardUtil {
    /** 获取内部存储下文件夹路径 */
    private static String getFilesRootPath(Context context) {
        // A null context yields an empty path instead of throwing.
        if (context == null)
            return "";
        return context.getFilesDir().getPath();
    }

    /**
     * 存储位置
     */
    public enum StorageLocation {
        INTERNAL, SDCARD
    }

    /**
     * 获取保存的文件夹路径
     */
    public static String getRootDir() {
        // Uses the application context from AppContext and prefers the SD card whenever it is
        // writable.
        if (isSDCardMouted())
            return getRootDir(AppContext.getApplicationContext(), StorageLocation.SDCARD);
        else
            return getRootDir(AppContext.getApplicationContext(), StorageLocation.INTERNAL);
    }

    /**
     * 获取保存的文件夹路径
     */
    public static String getRootDir(Context context, StorageLocation location) {
        // A null location throws NullPointerException from the switch. Both current enum values
        // return here, so the fallback below runs only for values added later.
        switch (location) {
            case INTERNAL:
                return getFilesRootPath(context);
            case SDCARD:
                return getSDCardPath();
            default:
                break;
        }

        if (isSDCardMouted())
            return getSDCardPath();

        return getFilesRootPath(context);
    }

    /** 获取 sd 卡目录地址 */
    public static String getSDCardPath() {
        File sdDir = Environment.getExternalStorageDirectory();// 获取根目录
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        // Storage that is mounted but not writable also gives an empty string.
        if (sdCardExist && sdDir.canWrite()) {
            return sdDir.getAbsolutePath();
        }

        return "";
    }

    /** 判断 sd 卡是否已 mounted */
    public static boolean isSDCardMouted() {
        File sdDir = Environment.getExternalStorageDirectory();
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        return (sdCardExist && sdDir.canWrite());
    }

}
