package com.miterix.api.ads.sdk;

/**
 * Stand-in for the Miterix ads SDK: keeps the development platform it was told.
 */
public class MiterixAdManager {
    public static String devPlatform;

    public static void setDevPlatform(String platform) {
        devPlatform = platform;
    }
}
