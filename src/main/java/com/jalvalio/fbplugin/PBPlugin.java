/*
 * Static entry point that builds, wires and loads a new interstitial on the UI thread. The
 * attached listener shows the ad as soon as it loads, so one call both loads and displays it.
 */
package com.jalvalio.fbplugin;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;

public class PBPlugin {

    private static InterstitialAd interstitialAd;


    public static void loadInterstitialAd(final Activity activity,final  String placementId){


     activity.runOnUiThread(new Runnable() {


         @Override
         public void run() {

             // Create the interstitial unit with a placement ID.
             interstitialAd = new InterstitialAd(activity, placementId);

             interstitialAd.setAdListener(new FBPluginInterstitialAdListener(interstitialAd));
             interstitialAd.loadAd();
         }
     });

    }

}
