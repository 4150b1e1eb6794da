package com.facebook.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the Facebook Audience Network ad service; no ad is fetched. A load answers from
 * its input: a placement id loads, an empty one gets the no-fill error. Showing logs the placement
 * under the tag "FacebookAds" and reports the ad displayed.
 */
public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls back at once, unlike the SDK, which fetches first.
     */
    public void loadAd() {
        if (TextUtils.isEmpty(placementId)) {
            listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
            return;
        }
        loaded = true;
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        Log.i("FacebookAds", "interstitial displayed: " + placementId);
        listener.onInterstitialDisplayed(this);
    }
}
