/*
 * Public entry point for tagged logging. Each level method replaces an empty tag with the default
 * tag Logger and passes a level code, tag and message to dispatch, which runs the matching
 * InternalLogger method through BackgroundHandler. mark skips dispatch and calls
 * InternalLogger.mark directly.
 */
package com.brivovia.payment.sdk.log;

import android.text.TextUtils;
import android.util.Log;

import com.brivovia.payment.sdk.log.util.BackgroundHandler;

public class Logger {

   /**
    * Codes 33 to 35 lie above the android.util.Log priority constants, so they can share one
    * switch with Log.DEBUG to Log.ERROR.
    */
   private static final int ACTION_CODE = 33;
   private static String defaultTag = "Logger";
   private static final int EXTRA_CODE = 35;
   private static final int IMMEDIATE_CODE = 34;


   private static void dispatch(final int code, final String tag, final String message) {
      BackgroundHandler.execute(new Runnable() {
         @Override
         public void run() {
            // Codes with no case, such as Log.VERBOSE or Log.ASSERT, reach default and are
            // dropped. The default's position in the middle of the switch does not change which
            // case matches.
            switch(code) {
            case Log.DEBUG:
               InternalLogger.d(tag, message);
               break;
            case Log.INFO:
               InternalLogger.i(tag, message);
               break;
            default:
               break;
            case Log.WARN:
               InternalLogger.w(tag, message);
               break;
            case Log.ERROR:
               InternalLogger.e(tag, message);
               break;
            case ACTION_CODE:
               InternalLogger.action(tag, message);
               break;
            case IMMEDIATE_CODE:
               InternalLogger.im(tag, message);
            }

         }
      });
   }

   public static void action(String message) {
      dispatch(ACTION_CODE, defaultTag, message);
   }

   public static void action(String tag, String message) {
      if(TextUtils.isEmpty(tag)) {
         action(message);
      } else {
         dispatch(ACTION_CODE, tag, message);
      }
   }

   /**
    * Appends the detail as one more field after the message, and a null detail gives an empty
    * detail= field. Example: open and timeout become open`detail=timeout.
    */
   public static void action(String tag, String message, String detail) {
      if(detail == null) {
         detail = "";
      }

      message = message + "`detail=" + detail;
      if(TextUtils.isEmpty(tag)) {
         action(message);
      } else {
         dispatch(ACTION_CODE, tag, message);
      }
   }

   public static void debug(String message) {
      dispatch(Log.DEBUG, defaultTag, message);
   }

   public static void debug(String tag, String message) {
      if(TextUtils.isEmpty(tag)) {
         debug(message);
      } else {
         dispatch(Log.DEBUG, tag, message);
      }
   }

   public static void error(String message) {
      dispatch(Log.ERROR, defaultTag, message);
   }

   public static void error(String tag, String message) {
      if(TextUtils.isEmpty(tag)) {
         error(message);
      } else {
         dispatch(Log.ERROR, tag, message);
      }
   }

   /**
    * Unlike the other methods, an empty tag is passed through unchanged rather than replaced by
    * the default tag.
    */
   public static void immediately(String tag, String message) {
      dispatch(IMMEDIATE_CODE, tag, message);
   }

   public static void info(String message) {
      dispatch(Log.INFO, defaultTag, message);
   }

   public static void info(String tag, String message) {
      if(TextUtils.isEmpty(tag)) {
         info(message);
      } else {
         dispatch(Log.INFO, tag, message);
      }
   }

   /**
    * Runs on the caller's thread. InternalLogger still posts the upload itself to the background.
    */
   public static void mark(String msg, String status, long duration) {
      InternalLogger.mark(msg, status, duration);
   }

   public static void warn(String message) {
      dispatch(Log.WARN, defaultTag, message);
   }

   public static void warn(String tag, String message) {
      if(TextUtils.isEmpty(tag)) {
         warn(message);
      } else {
         dispatch(Log.WARN, tag, message);
      }
   }
}
