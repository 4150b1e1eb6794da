/*
 * Checks the log library's helpers: the M9 record format, MD5 and SHA-1 hex digests, date
 * formatting, the crash-log record, SIM operator reading and the native library path chosen from
 * the CPU ABI.
 */
package com.brivovia.payment.sdk.log.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.brivovia.payment.sdk.NativeApi;
import com.brivovia.payment.sdk.log.AppContext;
import com.brivovia.payment.sdk.log.LogFormater;

import java.io.File;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * One key table is passed to both encode and decode, so the tampered record below fails only
     * through its changed byte.
     */
    private static final int[] KEYS = new int[16];

    @Test
    public void m9RoundTripsAndDigestsAndDatesAreFormatted() {
        String text = "{\"type\":\"3\",\"data\":\"code=pay`rs=success\"}";
        String m9 = Utils.getM9(text);
        // getM9 output starts with "m90", and decodeM9 gives back the exact input text.
        assertTrue(m9.startsWith("m90"));
        assertEquals(text, Utils.decodeM9(m9));

        assertEquals("900150983cd24fb0d6963f7d28e17f72", Utils.getMD5("abc"));
        // generateFileNameForUrl returns the 40-digit lowercase hex SHA-1 of its input, where
        // getMD5 gives the 32-digit MD5.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Utils.generateFileNameForUrl("abc"));
        // Date's constructor counts years from 1900 and months from 0; formatDate zero-pads every
        // field, as the expected text shows.
        assertEquals("2026-01-02 03:04:05", Utils.formatDate(new Date(126, 0, 2, 3, 4, 5)));
    }

    @Test
    public void m9DecodeReportsEmptyForeignAndTamperedData() {
        // Null input, a too-short record that starts with m90, and a record with another prefix
        // each get their own code rather than an exception.
        assertEquals(MessageDigest.M9_DECODE_SRC_NULL, MessageDigest.m9Decode(null, KEYS));
        assertEquals(MessageDigest.M9_DECODE_SRC_NOT_M9, MessageDigest.m9Decode("m90short".getBytes(), KEYS));
        assertEquals(MessageDigest.M9_DECODE_SRC_NOT_M9, MessageDigest.m9Decode("m80payload-text".getBytes(), KEYS));

        byte[] record = MessageDigest.m9Encode(5, "payload".getBytes(), KEYS);
        // Changing the last byte of a valid record makes the check fail with SRC_CHECK_ERROR
        // instead of returning data.
        record[record.length - 1]++;
        assertEquals(MessageDigest.M9_DECODE_SRC_CHECK_ERROR, MessageDigest.m9Decode(record, KEYS));
    }

    @Test
    public void crashLogIsAnM9SystemRecord() throws Exception {
        AppContext.setContext(RuntimeEnvironment.getApplication());

        // formatCrashLog returns M9 text; decoded, it is a type "1" record whose data ends with
        // the crash detail.
        JSONObject record = new JSONObject(Utils.decodeM9(LogFormater.formatCrashLog("stack trace")));

        assertEquals("1", record.getString("type"));
        assertTrue(record.getString("data").endsWith("`crash detail=stack trace"));
    }

    @Test
    public void simOperatorIsSplitAndReportedOnlyWhenTheSimIsReady() {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The expected split below takes the first three digits as the MCC and the rest as the
        // MNC, so 46001 gives 460 and 01.
        shadowOf(telephony).setSimOperator("46001");
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // With the SIM absent, no operator is reported even though one is set.
        assertTrue(TextUtils.isEmpty(DeviceInfoUtil.getOperator(app)));

        // Once the state is READY, the same operator is split, reported whole, and isSimWorking
        // turns true.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        assertArrayEquals(new String[]{"460", "01"}, DeviceInfoUtil.getMCCAndMNC(app));
        assertEquals("46001", DeviceInfoUtil.getOperator(app));
        assertTrue(Utils.isSimWorking(app));
    }

    @Test
    public void sdkPathFollowsTheCpuAbi() {
        String[] abis = {"arm64-v8a", " X86 ", "armeabi-v7a"};
        String[] folders = {"arm64-v8a", "x86", "armeabi"};
        for (int i = 0; i < abis.length; i++) {
            // CPU_ABI is a static final field, so it is set through reflection. Trimming and
            // lower-casing turn " X86 " into x86, and armeabi-v7a maps to the armeabi folder.
            ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", abis[i]);
            assertEquals("libipsdk" + File.separator + folders[i] + File.separator + "libipsdk.sdk",
                    NativeApi.getLoadSDKPath());
        }
    }
}
