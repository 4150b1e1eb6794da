package com.brivovia.payment.sdk.log;

import android.text.TextUtils;

import com.brivovia.payment.sdk.log.util.BackgroundHandler;

public class Logger {

   private static final int ACTION_CODE = '!';
   private static String defaultTag = "Logger";
   private static final int EXTRA_CODE = '#';
   private static final int IMMEDIATE_CODE = '\"';


   private static void dispatch(final int code, final String tag, final String message) {
      BackgroundHandler.execute(new Runnable() {
         @Override
         public void run() {
            switch(code) {
            case 3:
               InternalLogger.d(tag, message);
               break;
            case 4:
               InternalLogger.i(tag, message);
               break;
            default:
               break;
            case 5:
               InternalLogger.w(tag, message);
               break;
            case 6:
               InternalLogger.e(tag, message);
               break;
            case 33:
               InternalLogger.action(tag, message);
               break;
            case 34:
               InternalLogger.im(tag, message);
            }

         }
      });
   }

   public static void action(String message) {
      dispatch(33, defaultTag, message);
   }

   public static void action(String tag, String message) {
      if(TextUtils.isEmpty(tag)) {
         action(message);
      } else {
         dispatch(33, tag, message);
      }
   }

   public static void action(String tag, String message, String detail) {
      if(detail == null) {
         detail = "";
      }

      message = message + "`detail=" + detail;
      if(TextUtils.isEmpty(tag)) {
         action(message);
      } else {
         dispatch(33, tag, message);
      }
   }

   public static void debug(String message) {
      dispatch(3, defaultTag, message);
   }

   public static void debug(String tag, String message) {
      if(TextUtils.isEmpty(tag)) {
         debug(message);
      } else {
         dispatch(3, tag, message);
      }
   }

   public static void error(String message) {
      dispatch(6, defaultTag, message);
   }

   public static void error(String tag, String message) {
      if(TextUtils.isEmpty(tag)) {
         error(message);
      } else {
         dispatch(6, tag, message);
      }
   }

   public static void immediately(String tag, String message) {
      dispatch(34, tag, message);
   }

   public static void info(String message) {
      dispatch(4, defaultTag, message);
   }

   public static void info(String tag, String message) {
      if(TextUtils.isEmpty(tag)) {
         info(message);
      } else {
         dispatch(4, tag, message);
      }
   }

   public static void mark(String msg, String status, long duration) {
      InternalLogger.mark(msg, status, duration);
   }

   public static void warn(String message) {
      dispatch(5, defaultTag, message);
   }

   public static void warn(String tag, String message) {
      if(TextUtils.isEmpty(tag)) {
         warn(message);
      } else {
         dispatch(5, tag, message);
      }
   }
}
