/*
 * Lists the two places a log can be kept: internal storage or the SD card.
 */
package com.brivovia.payment.sdk.log;

/**
 * 统计日志产生后保存的位置
 */
public enum StorageType {
    INTERNAL, SDCARD
}
