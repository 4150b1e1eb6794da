/*
 * Numbers log verbosity levels from NO at 0 up to ALL at 6.
 */
package com.brivovia.payment.sdk.log;

public class LogLevel {
   public static final int ALL = 6;
   public static final int DEBUG = 1;
   public static final int ERROR = 4;
   public static final int INFO = 2;
   public static final int NO = 0;
   public static final int STAT = 5;
   public static final int WARN = 3;
}
