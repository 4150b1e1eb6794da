/*
 * Checks that the upload's boolean follows the local LogServer's reply: OK for a batch of M9
 * records and ERROR for anything else.
 */
package com.brivovia.payment.sdk.log.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivovia.payment.sdk.log.InternalLogger;
import com.brivovia.payment.server.LogServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogUploadUtilTest {

    @Test
    public void batchIsAcceptedOnlyWhenTheServerAnswersOk() throws Exception {
        // Starts the server unless an earlier test did; only its replies matter here.
        LogServer.start();

        // A record made by getM9 decodes on the server, which answers OK, so the post returns
        // true.
        assertTrue(LogUploadUtil.postLogToRemoteServerByBatch(InternalLogger.LOG_SERVER,
                new JSONArray().put(Utils.getM9("{\"type\":\"1\"}"))));
        // A plain string fails m9Decode there, the server answers ERROR, and the post returns
        // false.
        assertFalse(LogUploadUtil.postLogToRemoteServerByBatch(InternalLogger.LOG_SERVER,
                new JSONArray().put("not an M9 record")));
    }
}
