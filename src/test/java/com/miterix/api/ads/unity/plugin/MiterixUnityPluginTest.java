/*
 * Checks the Miterix Unity plugin against the SDK ad view stub. The tests cover banner placement
 * and targeting, how SDK banner events turn into Unity listener calls, interstitial loading and
 * showing, and the manager's settings. The listener is a dynamic proxy that records each method
 * name, with its arguments when it has any, so each test compares the whole call sequence. The
 * stub loads for a non-empty ad unit and fails with NO_FILL for an empty one, which is how the
 * tests choose success or failure.
 */
package com.miterix.api.ads.unity.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.miterix.api.ads.sdk.MiterixAdManager;
import com.miterix.api.ads.sdk.MiterixAdView;
import com.miterix.api.ads.sdk.MiterixAdView.AdType;
import com.miterix.api.ads.sdk.MiterixAdView.Gender;
import com.miterix.api.ads.sdk.MiterixAdView.MiterixBannerAdListener;
import com.miterix.api.ads.sdk.MiterixAdView.MiterixErrorCode;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MiterixUnityPluginTest {
    private Activity activity;
    private final List<String> calls = new ArrayList<>();
    /** Unity hands its listener in as a Java proxy; this one records each call it receives. */
    private final MiterixUnityAdListener listener = (MiterixUnityAdListener) Proxy.newProxyInstance(
            MiterixUnityAdListener.class.getClassLoader(), new Class<?>[]{MiterixUnityAdListener.class},
            (proxy, method, args) -> calls.add(method.getName() + (args == null ? "" : Arrays.toString(args))));

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void bannerAtTheBottomIsTargetedLoadedHiddenShownAndDestroyed() {
        MiterixUnityAdView ad = new MiterixUnityAdView(activity, listener);
        // 1, 0 makes a banner at the bottom of the screen.
        ad.create("banner-unit", 1, 0);
        MiterixUnityAdRequest request = new MiterixUnityAdRequest();
        request.age = "30";
        request.gender = 2;
        request.keywords = "puzzle";
        request.refreshInterval = 45;
        request.zipCode = "10115";
        ad.loadAd(request);

        MiterixAdView view = ad.adView;
        // create puts the SDK view straight into the activity's content FrameLayout.
        assertSame(activity.findViewById(android.R.id.content), view.getParent());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
        assertEquals(AdType.Banner, view.adType);
        // Every field set on the request reaches the SDK view, with gender 2 becoming FEMALE.
        assertEquals(Arrays.asList("30", Gender.FEMALE, "puzzle", 45, "10115"),
                Arrays.asList(view.age, view.gender, view.keywords, view.refreshInterval, view.zipCode));
        // The load made exactly one listener call.
        assertEquals(Arrays.asList("onAdLoaded"), calls);

        ad.hide();
        // hide and show switch the SDK view between GONE and VISIBLE rather than removing it.
        assertEquals(View.GONE, view.getVisibility());
        ad.show();
        assertEquals(View.VISIBLE, view.getVisibility());
        ad.destroy();
        // destroy marks the SDK view destroyed and detaches it from the content view.
        assertTrue(view.destroyed);
        assertNull(view.getParent());
    }

    @Test
    public void rectangleAtTheTopTakesOnlyTheTargetingThatIsSet() {
        MiterixUnityAdView ad = new MiterixUnityAdView(activity, listener);
        // 0, 1 makes a rectangle at the top.
        ad.create("rect-unit", 0, 1);
        MiterixAdView view = ad.adView;
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
        assertEquals(AdType.Rectangle, view.adType);

        MiterixUnityAdRequest unset = new MiterixUnityAdRequest();
        unset.gender = 0;
        ad.loadAd(unset);
        // Gender 0 counts as unset and is not applied.
        assertNull(view.gender);

        MiterixUnityAdRequest male = new MiterixUnityAdRequest();
        male.gender = 1;
        male.age = "41";
        ad.loadAd(male);
        ad.loadAd(unset);
        ad.loadAd(null);
        // A request with null or unset fields and a null request both leave earlier targeting in
        // place. MALE and 41 survive two more loads, and the refresh interval, never set, stays
        // null.
        assertEquals(Gender.MALE, view.gender);
        assertEquals("41", view.age);
        assertNull(view.refreshInterval);
        // Each of the four loads made one listener call.
        assertEquals(4, calls.size());
    }

    @Test
    public void eachBannerEventReachesTheListenerAsMapped() {
        MiterixUnityAdView ad = new MiterixUnityAdView(activity, listener);
        // The empty ad unit makes the stub report NO_FILL, which becomes the first recorded call.
        ad.create("", 1, 0);
        ad.loadAd(null);
        MiterixAdView view = ad.adView;
        // This is the plugin's listener installed on the SDK view; calling it directly plays SDK
        // events into the plugin.
        MiterixBannerAdListener events = view.bannerAdListener;
        events.miterixBannerClicked(view);
        events.miterixDefaultBannerLoaded(view);
        events.miterixBannerExpanded(view);
        events.miterixBannerResized(view);
        events.miterixBannerCollapsed(view);
        events.miterixAdWillOpenExternalApp(view);
        events.miterixInternalBrowserDismissed(view);

        MiterixErrorCode code = MiterixErrorCode.NO_FILL;
        // The failure passes the error's ordinal and name. A click becomes three calls and an
        // external-app event two, a resize is reported as onAdExpanded, and a dismissed browser
        // becomes onAdAppShouldResume, which gives 11 calls for 8 events.
        assertEquals(Arrays.asList("onAdFailedToLoad[" + code.ordinal() + ", " + code.name() + "]",
                "onAdClicked", "onAdAppShouldSuspend", "onAdWillOpenExternalApp", "onDefaultAdLoaded",
                "onAdExpanded", "onAdExpanded", "onAdCollapsed", "onAdWillOpenExternalApp",
                "onAdAppShouldSuspend", "onAdAppShouldResume"), calls);
    }

    @Test
    public void interstitialIsLoadedAfterCreateAndLoadThenShown() {
        MiterixUnityInterstitial ad = new MiterixUnityInterstitial(activity, listener);
        assertFalse(ad.isLoaded());
        ad.create("inter-unit");
        // isLoaded stays false after create and turns true only after a successful load.
        assertFalse(ad.isLoaded());
        ad.loadAd(null);
        assertTrue(ad.isLoaded());
        ad.show();

        // show on a loaded interstitial reports that it showed and that the app should suspend.
        assertEquals(Arrays.asList("onAdLoaded", "onInterstitialDidShow", "onAdAppShouldSuspend"), calls);
    }

    @Test
    public void interstitialThatFailedToLoadIsNotShown() {
        MiterixUnityInterstitial ad = new MiterixUnityInterstitial(activity, listener);
        ad.create("");
        ad.loadAd(null);
        // After a failed load, show only logs a warning under MiterixUnityPlugin and calls no
        // listener method.
        ad.show();

        assertFalse(ad.isLoaded());
        assertEquals(Arrays.asList("onAdFailedToLoad[0, NO_FILL]"), calls);
        assertEquals("Interstitial was not ready to be shown.",
                ShadowLog.getLogsForTag("MiterixUnityPlugin").get(0).msg);
    }

    @Test
    public void managerIsInitializedOnceAndPassesSettingsToTheSdk() {
        MiterixUnityAdView ad = new MiterixUnityAdView(activity, null);
        // Building the first ad object sets the SDK's dev platform.
        assertEquals("Unity-2.0.1", MiterixAdManager.devPlatform);
        MiterixAdManager.devPlatform = null;
        new MiterixUnityInterstitial(activity, null);
        // After the value is cleared, a second plugin object does not set it again, so that setup
        // runs only once.
        assertNull(MiterixAdManager.devPlatform);

        MiterixUnityAdManager.setLogLevel(3);
        // setLogLevel passes its level straight to the SDK's Log.LEVEL.
        assertEquals(3, MiterixAdView.Log.LEVEL);
        assertEquals("5.0.4", MiterixUnityAdManager.getSdkVersion());

        ad.create("banner-unit", 1, 0);
        ad.loadAd(null);
        ad.testEnvironmentConfigurationName("staging");
        ad.testEnvironmentConfigurationNumber("7");
        // The test environment name and number are handed on to the SDK view unchanged.
        assertEquals("staging", ad.adView.testEnvironmentName);
        assertEquals("7", ad.adView.testEnvironmentNumber);
    }
}
