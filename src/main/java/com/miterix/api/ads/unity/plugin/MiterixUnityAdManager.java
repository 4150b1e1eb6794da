/*
 * Static state shared by every wrapper: a flag recording that initialize has run, which also
 * registers a dev-platform string with MiterixAdManager, plus a fixed version string and a
 * pass-through that sets the SDK log level.
 */
package com.miterix.api.ads.unity.plugin;

import com.miterix.api.ads.sdk.MiterixAdManager;
import com.miterix.api.ads.sdk.MiterixAdView;

public class MiterixUnityAdManager {
    private static boolean isInitialized = false;
	private static String version = "5.0.4";
	
	public static void initialize() {
		isInitialized = true;
		MiterixAdManager.setDevPlatform("Unity-2.0.1");
	}

    public static String getSdkVersion(){
    	return version;
    }
    public static void setLogLevel(int logLevel){
    	MiterixAdView.Log.LEVEL=logLevel;
    }

    static boolean isInitialized() {
        return isInitialized;
    }
}
