/*
 * Shared base for the Unity-facing ad wrappers: it holds the host activity, the Unity listener and
 * the SDK view, and runs every view operation on the UI thread through runOnUiThread. Subclasses
 * assign adView in their own create step, and it must run before loadAd, destroy or the
 * test-configuration calls, since these use adView without a null check. Runnables posted from
 * another thread run in call order, so create followed by loadAd keeps that order.
 */
package com.miterix.api.ads.unity.plugin;

import android.app.Activity;

import com.miterix.api.ads.sdk.MiterixAdView;

public abstract class MiterixUnityAdBase {
    protected Activity activity;
    protected MiterixUnityAdListener listener;
    protected MiterixAdView adView;

    protected MiterixUnityAdBase(Activity activity, MiterixUnityAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Initialization happens through a static flag, so only the first wrapper constructed in
        // the process triggers it.
        if (!MiterixUnityAdManager.isInitialized()) {
            MiterixUnityAdManager.initialize();
        }
    }

    public void loadAd(final MiterixUnityAdRequest adRequest) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (adRequest != null) {
                    configureAdViewFromRequest(adRequest);
                }
                adView.loadAd();
            }
        });
    }

    public void destroy() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                adView.destroy();
            }
        });
    }

    @Deprecated
    public void testEnvironmentConfigurationName(final String adName) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                adView.testEnvironmentConfigurationName(adName);
            }
        });
    }

    @Deprecated
    public void testEnvironmentConfigurationNumber(final String adNumber) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                adView.testEnvironmentConfigurationNumber(adNumber);
            }
        });
    }

    /**
     * Each null field is skipped, so a request may set any subset of targeting values. Gender 1
     * maps to MALE and any other positive value, such as 2, to FEMALE; null, zero or negative
     * leave gender unset.
     */
    protected void configureAdViewFromRequest(MiterixUnityAdRequest adRequest) {
        if (adRequest.age != null) {
            adView.setAge(adRequest.age);
        }

        if (adRequest.gender != null && adRequest.gender > 0) {
            adView.setGender(adRequest.gender == 1 ? MiterixAdView.Gender.MALE : MiterixAdView.Gender.FEMALE);
        }

        if (adRequest.keywords != null) {
            adView.setKeywords(adRequest.keywords);
        }

        if (adRequest.refreshInterval != null) {
            adView.setRefreshInterval(adRequest.refreshInterval);
        }

        if (adRequest.zipCode != null) {
            adView.setZipCode(adRequest.zipCode);
        }
    }
}
