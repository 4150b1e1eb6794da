/*
 * Receives interstitial callbacks from the com.facebook.ads SDK for one InterstitialAd. A
 * successful load shows the ad at once, and a no-fill error is reported to the Unity scene as a
 * message. Other errors are only logged, and the click, display and dismiss callbacks do nothing.
 */
package com.jalvalio.fbplugin;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.unity3d.player.UnityPlayer;

public class FBPluginInterstitialAdListener implements InterstitialAdListener {
    private InterstitialAd interstitialAd;

    public FBPluginInterstitialAdListener(InterstitialAd interstitialAd) {
            this.interstitialAd = interstitialAd;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.i("****************", "***** FB AD onError " + adError.getErrorCode() +adError.getErrorMessage());
        // Only no-fill is forwarded, as a call to FBError on the FullScreenAds object with an
        // empty argument; any other error code stops at the log line above.
        if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE){

            Log.i("****************", "***** FB AD onError NO AD");

            UnityPlayer.UnitySendMessage("FullScreenAds", "FBError","");

        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Guards against a load callback arriving for an ad that is not held or not yet reported
        // loaded, in which case nothing is shown.
        if (this.interstitialAd == null || !this.interstitialAd.isAdLoaded()){

            return;
        }

        Log.i("****************", "***** Show FB AD");

        // Show the ad
        this.interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {}

}
