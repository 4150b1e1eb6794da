/*
 * Checks the log library end to end against the local LogServer. The tests cover logcat filtering
 * by debug mode and the records that Logs.e, Logs.im and the mark calls send. Each test first
 * points AppContext at the Robolectric application and clears the shared server's batches. Because
 * records leave on background threads, every check waits through await. records() expects each
 * batch to hold exactly one record.
 */
package com.brivovia.payment.sdk.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivovia.payment.server.LogServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogsTest {
    /**
     * The one LogServer per JVM; start hands back the same instance to every test.
     */
    private LogServer server;

    @Before
    public void setUp() throws Exception {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        server = LogServer.start();
        // The server outlives each test, so earlier tests' batches are dropped to keep records()
        // starting at this test's own.
        server.batches.clear();
    }

    /** Waits, ten seconds at the most, for the log library's background threads. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // Fails the test once ten seconds pass instead of looping forever on a condition that
            // never holds.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    private static List<String> logcat(String tag) {
        List<String> messages = new ArrayList<>();
        // ShadowLog keeps every Log call made during the test; filtering by tag keeps tests from
        // seeing each other's lines.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The records that the server received, each as its JSON object, oldest first. */
    private List<JSONObject> records() throws Exception {
        List<JSONObject> records = new ArrayList<>();
        for (List<String> batch : server.batches) {
            // Each Logs call here sends its own batch of one record, so a larger batch fails the
            // test.
            assertEquals(1, batch.size());
            records.add(new JSONObject(batch.get(0)));
        }
        return records;
    }

    @Test
    public void levelsReachLogcatAsTheFilterAllows() throws Exception {
        AppContext.debugMode = false;
        // setDebugMode reads AppContext.debugMode, so the flag has to be set first. With it false,
        // neither the debug line nor the empty error message reaches logcat, as the size check of
        // 1 below shows.
        Logs.setDebugMode();
        Logs.d("Levels", "debug hidden");
        Logs.e("Levels", "");
        Logs.e("Levels", "error shown");
        await(() -> logcat("Levels").contains("error shown"));
        assertEquals(1, logcat("Levels").size());
        await(() -> !server.batches.isEmpty());
        // The first record received is the shown error's, so the empty message sent nothing ahead
        // of it.
        JSONObject record = records().get(0);
        // Type "1" is an error record whose data is backtick-separated key=value pairs ending in
        // class and msg.
        assertEquals("1", record.getString("type"));
        assertTrue(record.getString("data"), record.getString("data").endsWith("`class=Levels`msg=error shown"));

        AppContext.debugMode = true;
        Logs.setDebugMode();
        try {
            Logs.d("Levels", "debug shown");
            await(() -> logcat("Levels").contains("debug shown"));
        } finally {
            AppContext.debugMode = false;
            Logs.setDebugMode();
        }
    }

    @Test
    public void imPostsOneSystemErrorRecordToTheLogServer() throws Exception {
        Logs.im("Checkout", "card declined");

        await(() -> !server.batches.isEmpty());
        JSONObject record = records().get(0);
        assertEquals("1", record.getString("type"));
        String data = record.getString("data");
        // im data begins with errcode=error and ends with class and msg, like a Logs.e record.
        assertTrue(data, data.startsWith("errcode=error`"));
        assertTrue(data, data.endsWith("`class=Checkout`msg=card declined"));
    }

    @Test
    public void markWithADurationIsSentWithIt() throws Exception {
        // The app id set here appears as appid in the mark record.
        AppContext.putString(AppContext.KEY_APP_ID, "app-7");
        Logs.markSuccess("pay", 5);

        await(() -> !server.batches.isEmpty());
        JSONObject record = records().get(0);
        // Marks go out as type "3", with the duration placed after rs and before
        // logtype=clientMonitor.
        assertEquals("3", record.getString("type"));
        assertTrue(record.getString("data"),
                record.getString("data").endsWith("`appid=app-7`code=pay`rs=success`duration=5`logtype=clientMonitor"));
    }

    @Test
    public void pendingMarkIsSentWhenTheSameMsgCloses() throws Exception {
        // The error mark on "order" is held until markSuccess closes the same msg. What is then
        // sent is the pending error with its detail, not a success, and the refund failure follows
        // as the second record.
        Logs.markError("order", "timeout");
        Logs.markSuccess("order");
        Logs.markFail("refund");

        await(() -> server.batches.size() >= 2);
        List<JSONObject> records = records();
        assertTrue(records.get(0).getString("data").contains("`code=order`rs=error`detail=timeout`logtype"));
        assertTrue(records.get(1).getString("data").contains("`code=refund`rs=fail`logtype"));
    }

    @Test
    public void initConfigStoresTheRootFolderAndMissingKeysGiveDefaults() {
        // initConfig returns true and stores the application's files folder under KEY_ROOT_DIR.
        assertTrue(AppContext.initConfig(RuntimeEnvironment.getApplication()));

        assertEquals(RuntimeEnvironment.getApplication().getFilesDir().getPath(),
                AppContext.getString(AppContext.KEY_ROOT_DIR));
        // Missing keys read as "", 0 and false, never null.
        assertEquals("", AppContext.getString("missing"));
        assertEquals(0, AppContext.getInteger("missing"));
        assertFalse(AppContext.getBoolean("missing"));
    }
}
