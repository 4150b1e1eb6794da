/*
 * Thin front end that drops calls with a null or empty message and forwards the rest to Logger.
 * Its mark helpers map onto status strings and onto the duration markers that InternalLogger.mark
 * interprets.
 */
package com.brivovia.payment.sdk.log;

import android.text.TextUtils;

public class Logs {

   private static final String END_STATUS = "end";
   private static final String ERROR_STATUS = "error";
   private static final String FAIL_STATUS = "fail";
   private static final String MARK_STATUS = "mark";
   private static final String SUCCESS_STATUS = "success";
   public static String TAG = "IPS";


   public static void action(String tag, String message) {
      if(!TextUtils.isEmpty(message)) {
         Logger.action(tag, message);
      }

   }

   static void markEvent(String msg, String status, long duration) {
      Logger.mark(msg, status, duration);
   }

   public static void actionDetail(String tag, String message, String detail) {
      if(!TextUtils.isEmpty(message)) {
         Logger.action(tag, message, detail);
      }

   }

   public static void d(String tag, String message) {
      if(!TextUtils.isEmpty(message)) {
         Logger.debug(tag, message);
      }

   }

   public static void e(String tag, String message) {
      if(!TextUtils.isEmpty(message)) {
         Logger.error(tag, message);
      }

   }

   public static void i(String tag, String message) {
      if(!TextUtils.isEmpty(message)) {
         Logger.info(tag, message);
      }

   }

   public static void im(String tag, String message) {
      if(!TextUtils.isEmpty(message)) {
         Logger.immediately(tag, message);
      }

   }

   /**
    * Passes the caller's duration as is, so -1 queues, 0 closes a queued event and other values
    * upload at once.
    */
   public static void markEnd(String msg, long duration) {
      markEvent(msg, END_STATUS, duration);
   }

   /**
    * The detail rides inside the status as an extra field. Because -1 only queues the event, it is
    * uploaded later, when a call with duration 0 and the same msg closes it, and it then carries
    * this error status.
    */
   public static void markError(String msg, String error) {
      markEvent(msg, ERROR_STATUS + "`detail=" + error, -1L);
   }

   public static void markFail(String msg) {
      markEvent(msg, FAIL_STATUS, 0L);
   }

   public static void markFail(String msg, long duration) {
      markEvent(msg, FAIL_STATUS, duration);
   }

   /**
    * Duration 0 closes a queued event with this msg if one exists. In that case the queued event's
    * status is sent instead of success.
    */
   public static void markSuccess(String msg) {
      markEvent(msg, SUCCESS_STATUS, 0L);
   }

   public static void markSuccess(String msg, long duration) {
      markEvent(msg, SUCCESS_STATUS, duration);
   }

   public static void setDebugMode() {
      LogFilter.getInstance().resetLevels();
   }

   public static void w(String tag, String message) {
      if(!TextUtils.isEmpty(message)) {
         Logger.warn(tag, message);
      }

   }
}
