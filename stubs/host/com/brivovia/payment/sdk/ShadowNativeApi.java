package com.brivovia.payment.sdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library libipsdk behind NativeApi, which is not rebuilt here: a
 * Robolectric shadow of the two native methods that the code calls. The real signing and checking
 * are inside the native library; here both hand the bytes back as they are.
 */
@Implements(NativeApi.class)
public class ShadowNativeApi {

    @Implementation
    protected static byte[] signData(int mode, byte[] data, int flags) {
        return data;
    }

    @Implementation
    protected static byte[] vaildData(int mode, byte[] data, int flags) {
        return data;
    }
}
