/*
 * Numbers record kinds. The values match the JSON types InternalLogger sends.
 */
package com.brivovia.payment.sdk.log;

public class LogType {
   public static final int ACTION = 2;
   public static final int MARK = 3;
   public static final int SYSTEM = 1;
}
