/*
 * Holds one monitoring event: a code, a result status and a duration. It is stamped with its
 * creation time in epoch milliseconds, which InternalLogger.mark uses to compute elapsed seconds
 * when it closes a queued event.
 */
package com.brivovia.payment.sdk.log;

import com.brivovia.payment.sdk.log.util.Utils;

import java.util.Date;

public class LogEvent {

   private long logTime = (new Date()).getTime();
   private String msg;
   private String status;
   private long duration;

   public LogEvent(String msg, String status, long duration) {
      this.msg = msg;
      this.status = status;
      this.duration = duration;
   }

   public long getDuration() {
      return this.duration;
   }

   public long getLogTime() {
      return this.logTime;
   }

   public String getMsg() {
      return this.msg;
   }

   public String getStatus() {
      return this.status;
   }

   public void setDuration(long duration) {
      this.duration = duration;
   }

   public void setMsg(String msg) {
      this.msg = msg;
   }

   public void setStatus(String status) {
      this.status = status;
   }

   /**
    * The ct field uses the time of formatting, not logTime. The version and app id come from
    * AppContext and are empty when unset.
    */
   @Override
   public String toString() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("ct=" + Utils.formatDate(new Date()));
      buffer.append("`");
      buffer.append("sdkver=" + AppContext.getString(AppContext.KEY_SDK_VERSION));
      buffer.append("`");
      buffer.append("appid=" + AppContext.getString(AppContext.KEY_APP_ID));
      buffer.append("`");
      buffer.append("code=" + this.msg);
      buffer.append("`");
      buffer.append("rs=" + this.status);
      // Only positive durations are written. The -1 and 0 markers, and closes that take under one
      // second, leave the field out.
      if(this.duration > 0L) {
         buffer.append("`");
         buffer.append("duration=" + this.duration);
      }

      buffer.append("`");
      buffer.append("logtype=clientMonitor");
      return buffer.toString();
   }
}
