/*
 * Banner or rectangle ad wrapper that overlays an SDK view on the activity's content and forwards
 * its events to the Unity listener. create must come first: it builds adView, attaches the
 * listener and adds the view at the top or bottom of the screen. After that, loadAd, show, hide
 * and destroy act on that same view. All work runs on the UI thread, so calls made from Unity's
 * thread run in the order they were made.
 */
package com.miterix.api.ads.unity.plugin;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout.LayoutParams;

import com.miterix.api.ads.sdk.MiterixAdView;
import com.miterix.api.ads.sdk.MiterixAdView.AdType;
import com.miterix.api.ads.sdk.MiterixAdView.MiterixBannerAdListener;
import com.miterix.api.ads.sdk.MiterixAdView.MiterixErrorCode;

public class MiterixUnityAdView extends MiterixUnityAdBase {

    private static final int POSITION_TOP = 0;
    private static final int POSITION_BOTTOM = 1;

    public MiterixUnityAdView(Activity activity, MiterixUnityAdListener listener) {
        super(activity, listener);
    }

    public void create(final String adUnitId, final int position, final int adType) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // adType 0 selects Banner; every other value, such as 1, selects Rectangle.
                adView = new MiterixAdView(activity, adUnitId, adType == 0 ? AdType.Banner : AdType.Rectangle);
                adView.setBackgroundColor(Color.TRANSPARENT);
                addBannerListener();
                // The view fills the width and is only as tall as the ad; position 0 sets top
                // gravity, 1 bottom, and any other value leaves gravity unset.
                LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                switch (position) {
                    case POSITION_TOP:
                        params.gravity = Gravity.TOP;
                        break;
                    case POSITION_BOTTOM:
                        params.gravity = Gravity.BOTTOM;
                        break;
                }
                activity.addContentView(adView, params);
            }
        });
    }

    /**
     * Unlike the base version, this also detaches the view from its parent; the null check covers
     * a view that was never attached or was already removed.
     */
    public void destroy() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                adView.destroy();
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeView(adView);
                }
            }
        });
    }

    public void show() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void hide() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // GONE rather than INVISIBLE, so the hidden banner also gives up its layout space.
                adView.setVisibility(View.GONE);
            }
        });
    }

    protected void addBannerListener() {
        adView.setBannerAdListener(new MiterixBannerAdListener() {
            public void miterixBannerLoaded(MiterixAdView bannerAdView) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            public void miterixDefaultBannerLoaded(MiterixAdView bannerAdView) {
                if (listener != null) {
                    listener.onDefaultAdLoaded();
                }
            }

            // The error code passed on is the enum's ordinal, so its number depends on the
            // declaration order of MiterixErrorCode.
            public void miterixBannerFailed(MiterixAdView bannerAdView, MiterixErrorCode miterixErrorCode) {
                if (listener != null) {
                    listener.onAdFailedToLoad(miterixErrorCode.ordinal(), miterixErrorCode.toString());
                }
            }

            // A click fires three listener calls in this order: clicked, suspend, then
            // will-open-external-app.
            public void miterixBannerClicked(MiterixAdView bannerAdView) {
                if (listener != null) {
                    listener.onAdClicked();
                    listener.onAdAppShouldSuspend();
                    listener.onAdWillOpenExternalApp();
                }
            }

            public void miterixBannerExpanded(MiterixAdView bannerAdView) {
                if (listener != null) {
                    listener.onAdExpanded();
                }
            }

            public void miterixBannerCollapsed(MiterixAdView bannerAdView) {
                if (listener != null) {
                    listener.onAdCollapsed();
                }
            }

            // A resize is reported to Unity as an expand, since the listener interface has no
            // resize callback.
            public void miterixBannerResized(MiterixAdView bannerAdView) {
                if (listener != null) {
                    listener.onAdExpanded();
                }
            }

            public void miterixAdWillOpenExternalApp(MiterixAdView bannerAdView) {
                if (listener != null) {
                    listener.onAdWillOpenExternalApp();
                    listener.onAdAppShouldSuspend();
                }
            }

            // Browser dismissal sends resume, pairing with the suspend sent on a click or an
            // external-app open.
            public void miterixInternalBrowserDismissed(MiterixAdView bannerAdView) {
                if (listener != null) {
                    listener.onAdAppShouldResume();
                }
            }
        });
    }
}
