package com.miterix.api.ads.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

/**
 * Stand-in for the Miterix ads SDK's ad view; no ad is fetched. It keeps what it is handed, and a
 * load answers from its input: an ad unit id loads, an empty one fails with NO_FILL.
 */
public class MiterixAdView extends View {
    public enum AdType {Banner, Rectangle}

    public enum Gender {MALE, FEMALE}

    public enum MiterixErrorCode {NO_FILL}

    public static class Log {
        public static int LEVEL;
    }

    public interface MiterixBannerAdListener {
        void miterixBannerLoaded(MiterixAdView bannerAdView);

        void miterixDefaultBannerLoaded(MiterixAdView bannerAdView);

        void miterixBannerFailed(MiterixAdView bannerAdView, MiterixErrorCode miterixErrorCode);

        void miterixBannerClicked(MiterixAdView bannerAdView);

        void miterixBannerExpanded(MiterixAdView bannerAdView);

        void miterixBannerCollapsed(MiterixAdView bannerAdView);

        void miterixBannerResized(MiterixAdView bannerAdView);

        void miterixAdWillOpenExternalApp(MiterixAdView bannerAdView);

        void miterixInternalBrowserDismissed(MiterixAdView bannerAdView);
    }

    public final String adUnitId;
    public final AdType adType;
    public MiterixBannerAdListener bannerAdListener;
    public String age;
    public Gender gender;
    public String keywords;
    public Integer refreshInterval;
    public String zipCode;
    public String testEnvironmentName;
    public String testEnvironmentNumber;
    public boolean destroyed;

    public MiterixAdView(Activity activity, String adUnitId, AdType adType) {
        super(activity);
        this.adUnitId = adUnitId;
        this.adType = adType;
    }

    public void setBannerAdListener(MiterixBannerAdListener listener) {
        bannerAdListener = listener;
    }

    public void loadAd() {
        if (bannerAdListener == null) {
            return;
        }
        if (TextUtils.isEmpty(adUnitId)) {
            bannerAdListener.miterixBannerFailed(this, MiterixErrorCode.NO_FILL);
        } else {
            bannerAdListener.miterixBannerLoaded(this);
        }
    }

    public void destroy() {
        destroyed = true;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void testEnvironmentConfigurationName(String name) {
        testEnvironmentName = name;
    }

    public void testEnvironmentConfigurationNumber(String number) {
        testEnvironmentNumber = number;
    }
}
