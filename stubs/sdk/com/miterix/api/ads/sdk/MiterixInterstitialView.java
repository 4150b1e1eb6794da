package com.miterix.api.ads.sdk;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Stand-in for the Miterix ads SDK's full-screen ad; no ad is fetched. A load answers from its
 * input: an ad unit id makes it ready, an empty one fails with NO_FILL; showAd reports it shown.
 */
public class MiterixInterstitialView extends MiterixAdView {
    public interface MiterixInterstitialAdListener {
        void miterixInterstitialLoaded(MiterixInterstitialView interstitialView);

        void miterixDefaultInterstitialLoaded(MiterixInterstitialView interstitialView);

        void miterixInterstitialFailed(MiterixInterstitialView interstitialView, MiterixErrorCode miterixErrorCode);

        void miterixInterstitialShown(MiterixInterstitialView interstitialView);

        void miterixInterstitialClicked(MiterixInterstitialView interstitialView);

        void miterixInterstitialDismissed(MiterixInterstitialView interstitialView);

        void miterixAdWillOpenExternalApp(MiterixAdView interstitialAdView);

        void miterixInternalBrowserDismissed(MiterixAdView interstitialAdView);
    }

    private MiterixInterstitialAdListener interstitialAdListener;
    private boolean ready;

    public MiterixInterstitialView(Activity activity, String adUnitId) {
        super(activity, adUnitId, null);
    }

    public void setInterstitialAdListener(MiterixInterstitialAdListener listener) {
        interstitialAdListener = listener;
    }

    @Override
    public void loadAd() {
        if (TextUtils.isEmpty(adUnitId)) {
            interstitialAdListener.miterixInterstitialFailed(this, MiterixErrorCode.NO_FILL);
            return;
        }
        ready = true;
        interstitialAdListener.miterixInterstitialLoaded(this);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        interstitialAdListener.miterixInterstitialShown(this);
    }
}
