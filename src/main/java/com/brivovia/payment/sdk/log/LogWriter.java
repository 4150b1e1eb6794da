/*
 * Formats and uploads one log record on a background task posted through BackgroundHandler,
 * choosing the JSON type and the formatter from the log type.
 */
package com.brivovia.payment.sdk.log;

import com.brivovia.payment.sdk.log.util.BackgroundHandler;
import com.brivovia.payment.sdk.log.util.LogUploadUtil;
import com.brivovia.payment.sdk.log.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogWriter {
   public static final int BUSINESS_LOG = 2;
   public static final int SYSTEM_LOG = 1;


   public void writeLog(final String message, final String errorCode, final int logType) {
      BackgroundHandler.post(new Runnable() {
         @Override
         public void run() {
            JSONObject json = new JSONObject();

            try {
               // Only SYSTEM_LOG gets type 1 and the system-error format with its error code.
               // Every other value, including BUSINESS_LOG, gets type 2 and the business format,
               // which ignores the error code.
               if(logType == SYSTEM_LOG) {
                  json.put("type", "1");
                  json.put("data", LogFormater.formatSystemErrorLog(message, errorCode));
               } else {
                  json.put("type", "2");
                  json.put("data", LogFormater.formatBussinessLog(message));
               }

               JSONArray batch = new JSONArray();
               batch.put(0, Utils.getM9(json.toString()));
               LogUploadUtil.postLogToRemoteServerByBatch(InternalLogger.LOG_SERVER, batch);
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         }
      });
   }
}
