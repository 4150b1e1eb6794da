/*
 * Full-screen interstitial wrapper: create builds the interstitial view, which is never added to
 * the layout, and hooks an interstitial listener on it. loadAd from the base fetches the ad, and
 * show displays it only once the SDK reports it ready. SDK events are mapped onto the Unity
 * listener, with suspend sent after the ad is shown and resume after it is dismissed.
 */
package com.miterix.api.ads.unity.plugin;

import android.app.Activity;
import android.util.Log;

import com.miterix.api.ads.sdk.MiterixAdView;
import com.miterix.api.ads.sdk.MiterixAdView.MiterixErrorCode;
import com.miterix.api.ads.sdk.MiterixInterstitialView;
import com.miterix.api.ads.sdk.MiterixInterstitialView.MiterixInterstitialAdListener;

/**
 * Full-screen interstitial ad; adView holds an MiterixInterstitialView.
 */
public class MiterixUnityInterstitial extends MiterixUnityAdBase {
	
	public MiterixUnityInterstitial(Activity activity,
			MiterixUnityAdListener listener) {
		super(activity, listener);
	}

	public void create(final String adUnitId) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				adView = new MiterixInterstitialView(activity, adUnitId);
				// Must follow the assignment above, because the listener is set through
				// interstitial(), which casts adView.
				addBannerListener();
			}
		});
	}

	public boolean isLoaded() {
		// Returns false until create's runnable has assigned adView; after that it returns
		// whatever the SDK's isReady reports.
		return adView != null && interstitial().isReady();
	}

	public void show() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// If the ad is not ready, show does nothing beyond a debug log; a caller can wait
				// for onAdLoaded before calling it.
				if (interstitial().isReady())
					interstitial().showAd();
				else
					Log.d("MiterixUnityPlugin",
							"Interstitial was not ready to be shown.");
			}
		});
	}

	protected void addBannerListener() {
		interstitial().setInterstitialAdListener(
				new MiterixInterstitialAdListener() {

					@Override
					public void miterixInterstitialLoaded(
							MiterixInterstitialView interstitialView) {
						if (listener != null) {
							listener.onAdLoaded();
						}
					}

					@Override
					public void miterixDefaultInterstitialLoaded(
							MiterixInterstitialView interstitialView) {
						if (listener != null) {
							listener.onDefaultAdLoaded();
						}
					}

					@Override
					public void miterixInterstitialFailed(
							MiterixInterstitialView interstitialView,
							MiterixErrorCode miterixErrorCode) {
						if (listener != null) {
							listener.onAdFailedToLoad(
									miterixErrorCode.ordinal(),
									miterixErrorCode.toString());
						}
					}

					@Override
					public void miterixInterstitialShown(
							MiterixInterstitialView interstitialView) {

						// Shown fires did-show before suspend, matching dismissal, which fires
						// dismissed before resume.
						if (listener != null) {
							listener.onInterstitialDidShow();
							listener.onAdAppShouldSuspend();
						}
					}

					@Override
					public void miterixInterstitialClicked(
							MiterixInterstitialView interstitialView) {
						if (listener != null) {
							listener.onAdClicked();
						}
					}

					@Override
					public void miterixInterstitialDismissed(
							MiterixInterstitialView interstitialView) {
						if (listener != null) {
							listener.onInterstitialDismissed();
							listener.onAdAppShouldResume();
						}
					}

					@Override
					public void miterixAdWillOpenExternalApp(
							MiterixAdView interstitialAdView) {
						if (listener != null) {
							listener.onAdAppShouldSuspend();
							listener.onAdWillOpenExternalApp();
						}
					}

					// Only logs; no listener call is made when the internal browser is dismissed.
					@Override
					public void miterixInternalBrowserDismissed(
							MiterixAdView interstitialAdView) {
						Log.d("test", "TTTT MiterixUnityPlugin inter - miterixInternalBrowserDismissed");
					}
				});
	}
	
	/**
	 * The cast holds because create stores a MiterixInterstitialView in adView; before create it
	 * returns null.
	 */
	private MiterixInterstitialView interstitial() {
        return (MiterixInterstitialView) adView;
    }
}
