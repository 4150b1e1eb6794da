/*
 * Routes SDK log calls to logcat and to a remote log server. Each level checks two LogFilter
 * flags: isLevelEnabled gates logcat output and shouldLog gates the upload. Uploaded text is built
 * as backtick-separated key=value fields, wrapped in JSON with a type, passed through Utils.getM9
 * and sent as a one-element batch to LOG_SERVER. e, w and action go through a lazily created
 * shared LogWriter under lock, while im and mark post their own background tasks, and mark pairs
 * start and end events through the pendingEvents queue.
 */
package com.brivovia.payment.sdk.log;

import android.util.Log;

import com.brivovia.payment.sdk.log.util.BackgroundHandler;
import com.brivovia.payment.sdk.log.util.LogUploadUtil;
import com.brivovia.payment.sdk.log.util.Utils;

import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class InternalLogger {

   public static final int BUSINESS_LOG = 2;
   public static final String LOG_SERVER = "http://payment.example:8064/sdk/logv2.htm";
   public static final int MARK_LOG = 3;
   public static final int SYSTEM_LOG = 1;
   private static final Object lock = new Object();
   /**
    * Holds started mark events that are waiting for a matching close. Background tasks share it,
    * which is why it is a concurrent queue.
    */
   private static final ConcurrentLinkedQueue<LogEvent> pendingEvents = new ConcurrentLinkedQueue<>();
   /**
    * Created on the first write under lock and reused for every later write.
    */
   private static LogWriter writer = null;


   /**
    * Builds the tagged text and hands it to the writer as a business record with no error code.
    * Example: tag Pay and message open give `class=Pay`acts=open. A null or empty tag drops the
    * class field.
    */
   public static void action(final String tag, final String message) {
      boolean logcatEnabled = LogFilter.isLevelEnabled(LogFilter.SYSTEM);
      boolean writeEnabled = LogFilter.shouldLog(LogFilter.SYSTEM);
      if(logcatEnabled || writeEnabled) {
         if(logcatEnabled) {
            Log.i(tag, message);
         }

         if(writeEnabled) {
            boolean hasTag = tag != null && !"".equalsIgnoreCase(tag);

            StringBuffer buffer = new StringBuffer();
            if(hasTag) {
               buffer.append("`");
               buffer.append("class=" + tag);
            }

            buffer.append("`");
            buffer.append("acts=" + message);
            writeLogSynchronized(buffer.toString(), null, BUSINESS_LOG);
         }
      }

   }

   private static void writeLogEntry(String message, String errorCode, int logType) {
      if(writer == null) {
         writer = new LogWriter();
      }

      if(writer != null) {
         writer.writeLog(message, errorCode, logType);
      }

   }

   /**
    * Serialises writes so that two threads cannot each create a LogWriter in writeLogEntry.
    */
   private static void writeLogSynchronized(String message, String errorCode, int logType) {
      synchronized(lock) {
         writeLogEntry(message, errorCode, logType);
      }
   }

   public static boolean canUploadServer(int level) {
      return LogFilter.isUploadEnabled(level);
   }

   /**
    * Only logcat output happens here. shouldLog is read, but nothing is uploaded at debug level,
    * and i behaves the same way.
    */
   public static void d(String tag, String message) {
      boolean logcatEnabled = LogFilter.isLevelEnabled(LogFilter.DEBUG);
      boolean writeEnabled = LogFilter.shouldLog(LogFilter.DEBUG);
      if(logcatEnabled || writeEnabled) {
         if(logcatEnabled) {
            Log.d(tag, message);
         }
      }

   }

   /**
    * Uploads the text as a system record with error code error, under the msg key. w does the same
    * except for the warning code and the logcat level.
    */
   public static void e(String tag, String message) {
      boolean logcatEnabled = LogFilter.isLevelEnabled(LogFilter.ERROR);
      boolean writeEnabled = LogFilter.shouldLog(LogFilter.ERROR);
      if(logcatEnabled || writeEnabled) {
         if(logcatEnabled) {
            Log.e(tag, message);
         }

         if(writeEnabled) {
            boolean hasTag = tag != null && !"".equalsIgnoreCase(tag);

            StringBuffer buffer = new StringBuffer();
            if(hasTag) {
               buffer.append("`");
               buffer.append("class=" + tag);
            }

            buffer.append("`");
            buffer.append("msg=" + message);
            writeLogSynchronized(buffer.toString(), "error", SYSTEM_LOG);
         }
      }

   }

   /**
    * Maps a LogFilter level to its name. Any other value gives an empty string.
    */
   public static String getLevelString(int level) {
      String name;
      switch(level) {
      case LogFilter.TRACE:
         name = "TRACE";
         break;
      case LogFilter.DEBUG:
         name = "DEBUG";
         break;
      case LogFilter.INFO:
         name = "INFO";
         break;
      case LogFilter.WARN:
         name = "WARN";
         break;
      case LogFilter.ERROR:
         name = "ERROR";
         break;
      case LogFilter.FATAL:
         name = "FATAL";
         break;
      default:
         name = "";
      }

      return name;
   }

   public static void i(String tag, String message) {
      boolean logcatEnabled = LogFilter.isLevelEnabled(LogFilter.INFO);
      boolean writeEnabled = LogFilter.shouldLog(LogFilter.INFO);
      if(logcatEnabled || writeEnabled) {
         if(logcatEnabled) {
            Log.i(tag, message);
         }
      }

   }

   /**
    * Posts the upload whenever either flag is on, even when shouldLog is false. It writes to
    * logcat at error level, whatever the SYSTEM level used for the checks. The record is a system
    * error with code error and JSON type 1.
    */
   public static void im(final String tag, final String message) {
      boolean logcatEnabled = LogFilter.isLevelEnabled(LogFilter.SYSTEM);
      boolean writeEnabled = LogFilter.shouldLog(LogFilter.SYSTEM);
      if(logcatEnabled || writeEnabled) {
         if(logcatEnabled) {
            Log.e(tag, message);
         }

         // upload straight to the log server instead of going through the writer
         BackgroundHandler.post(new Runnable() {
            @Override
            public void run() {
               StringBuffer buffer = new StringBuffer();
               boolean hasTag = tag != null && !"".equalsIgnoreCase(tag);

               if(hasTag) {
                  buffer.append("`");
                  buffer.append("class=" + tag);
               }

               buffer.append("`").append("msg=").append(message);
               JSONObject json = new JSONObject();

               try {
                  json.put("type", "1");
                  json.put("data", LogFormater.formatSystemErrorLog(buffer.toString(), "error"));
                  JSONArray batch = new JSONArray();
                  batch.put(0, Utils.getM9(json.toString()));
                  LogUploadUtil.postLogToRemoteServerByBatch(LOG_SERVER, batch);
               } catch (Exception ex) {
                  ex.printStackTrace();
               }

            }
         });
      }

   }

   public static boolean isDebugMode() {
      return LogFilter.isAllLevelsEnabled();
   }

   /**
    * The duration selects the case. -1 queues a new event and uploads nothing. 0 closes the first
    * queued event with the same msg and uploads it, or uploads the new event if none matches. Any
    * other value uploads the new event at once. A closed event keeps its own status, not the one
    * passed with 0.
    */
   public static void mark(final String msg, final String status, final long duration) {
      boolean logcatEnabled = LogFilter.isLevelEnabled(LogFilter.SYSTEM);
      boolean writeEnabled = LogFilter.shouldLog(LogFilter.SYSTEM);
      if(logcatEnabled || writeEnabled) {
         if(logcatEnabled) {
            Log.e(InternalLogger.class.getCanonicalName(), msg);
         }

         BackgroundHandler.post(new Runnable() {
            @Override
            public void run() {
               JSONObject json = new JSONObject();

               try {
                  json.put("type", Integer.toString(MARK_LOG));
                  LogEvent event = new LogEvent(msg, status, duration);
                  // 0 closes a pending event started with -1, -1 only queues it
                  if(duration == 0L) {
                     // Walks the queue until the first msg match. pending is null only when the
                     // iterator runs out.
                     Iterator<LogEvent> iterator = InternalLogger.pendingEvents.iterator();

                     LogEvent pending;
                     do {
                        if(iterator.hasNext()) {
                           pending = iterator.next();
                        } else {
                           pending = null;
                           break;
                        }
                     } while(!pending.getMsg().equals(msg));

                     if(pending != null) {
                        // Elapsed whole seconds since the event was created, truncated. Queued at
                        // 1,000,000 ms and closed at 1,045,500 ms gives 45. Under one second gives
                        // 0, which LogEvent.toString then leaves out.
                        pending.setDuration((new Date().getTime() - pending.getLogTime()) / 1000L);
                        InternalLogger.pendingEvents.remove(pending);
                        json.put("data", pending.toString());
                     }
                  } else if(duration == -1L) {
                     InternalLogger.pendingEvents.add(event);
                     return;
                  }

                  // Set here only when no queued event was closed.
                  if(!json.has("data")) {
                     json.put("data", event.toString());
                  }

                  JSONArray batch = new JSONArray();
                  batch.put(0, Utils.getM9(json.toString()));
                  LogUploadUtil.postLogToRemoteServerByBatch(LOG_SERVER, batch);
               } catch (Exception ex) {
                  ex.printStackTrace();
               }

            }
         });
      }

   }

   public static void w(String tag, String message) {
      boolean logcatEnabled = LogFilter.isLevelEnabled(LogFilter.WARN);
      boolean writeEnabled = LogFilter.shouldLog(LogFilter.WARN);
      if(logcatEnabled || writeEnabled) {
         if(logcatEnabled) {
            Log.w(tag, message);
         }

         if(writeEnabled) {
            boolean hasTag = tag != null && !"".equalsIgnoreCase(tag);

            StringBuffer buffer = new StringBuffer();
            if(hasTag) {
               buffer.append("`");
               buffer.append("class=" + tag);
            }

            buffer.append("`");
            buffer.append("msg=" + message);
            writeLogSynchronized(buffer.toString(), "warning", SYSTEM_LOG);
         }
      }

   }
}
