/*
 * Callbacks the Unity side receives from the ad wrappers, which translate SDK events onto them and
 * may fire several for one event.
 */
package com.miterix.api.ads.unity.plugin;

public interface MiterixUnityAdListener {

	void onAdLoaded();
	
	void onDefaultAdLoaded();

    void onInterstitialDidShow();

    void onAdFailedToLoad(int errorCode, String errorMessage);

    void onAdAppShouldSuspend();
    void onAdAppShouldResume();

    void onAdWillOpenExternalApp();
    void onAdClicked();

    void onAdExpanded();
    void onAdCollapsed();
    void onInterstitialDismissed();
}
