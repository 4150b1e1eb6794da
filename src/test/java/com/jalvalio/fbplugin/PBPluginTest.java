/*
 * Checks PBPlugin against the Facebook interstitial stub, which loads a non-empty placement and
 * gives no-fill for an empty one. Results are read back from logcat. The stub logs under
 * "FacebookAds" when it shows an ad. The plugin logs under "Unity" on no-fill and under a row of
 * asterisks for other errors.
 */
package com.jalvalio.fbplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PBPluginTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String messages(String tag) {
        // Each message ends with a newline, so a tag with no lines gives "".
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    @Test
    public void loadedAdIsShownAndNoFillReachesUnity() {
        PBPlugin.loadInterstitialAd(activity, "placement-1");
        // A placement that loads is shown at once, and the plugin logs nothing under Unity.
        assertEquals("interstitial displayed: placement-1\n", messages("FacebookAds"));
        assertEquals("", messages("Unity"));

        PBPlugin.loadInterstitialAd(activity, "");
        // No-fill logs FullScreenAds.FBError() under Unity, while the FacebookAds log stays at its
        // one earlier line, so nothing was shown.
        assertEquals("FullScreenAds.FBError()\n", messages("Unity"));
        assertEquals("interstitial displayed: placement-1\n", messages("FacebookAds"));
    }

    @Test
    public void otherErrorsAreOnlyLoggedAndAnAdNotLoadedIsNotShown() {
        // The listener is built directly so the test can feed it an error code and a load that the
        // stub's loadAd never produces.
        FBPluginInterstitialAdListener listener =
                new FBPluginInterstitialAdListener(new InterstitialAd(activity, "placement-2"));

        // Any code other than NO_FILL is only logged under the asterisk tag, with its message.
        listener.onError(null, new AdError(AdError.NO_FILL_ERROR_CODE + 1, "network"));
        // This ad was never loaded, so the plugin does not show it when onAdLoaded arrives, and
        // FacebookAds stays empty.
        listener.onAdLoaded(null);

        assertEquals("", messages("Unity"));
        assertEquals("", messages("FacebookAds"));
        assertTrue(messages("****************").contains("network"));
    }
}
