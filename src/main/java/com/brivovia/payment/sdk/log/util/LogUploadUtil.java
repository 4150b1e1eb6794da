package com.brivovia.payment.sdk.log.util;

import javax.crypto.IllegalBlockSizeException;

import org.json.JSONArray;

public class LogUploadUtil {

    /**
     * Posts a batch of log records to the log server; true when the server accepts it.
     */
    public static boolean postLogToRemoteServerByBatch(String url, JSONArray batch) throws IllegalBlockSizeException {
        ApacheHttpUtils httpUtils = new ApacheHttpUtils();
        try {
            return httpUtils.requestByHttpPost(url, batch);
        } finally {
            // In finally, so the connection is released whether the post returns or throws.
            httpUtils.disconnectRequest();
        }
    }
}
