/*
 * Names two storage kinds, FILE and DATABASE.
 */
package com.brivovia.payment.sdk.log;

public enum StorageMedia {
   FILE,
   DATABASE;

}
