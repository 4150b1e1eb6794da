/*
 * Runs each plugin and the log library once, in a host's order, inside Robolectric, and prints
 * what each step leaves rather than asserting it. One activity is built and handed to the
 * immersive, analytics, Facebook interstitial and Miterix plugins. A dynamic proxy stands in for
 * Unity's listener. The log library is then pointed at the activity and made to send three records
 * to the local LogServer. The run polls the server until all three batches arrive or ten seconds
 * pass.
 */
import android.app.Activity;
import android.view.ViewGroup;

import com.brivovia.payment.sdk.log.AppContext;
import com.brivovia.payment.sdk.log.Logs;
import com.brivovia.payment.server.LogServer;
import com.jalvalio.fbplugin.PBPlugin;
import com.jalvalio.immersiveplugin.ImmersivePlugin;
import com.jalvalio.upalyticsplugin.Upalyticsplugin;
import com.miterix.api.ads.sdk.MiterixAdView;
import com.miterix.api.ads.unity.plugin.MiterixUnityAdListener;
import com.miterix.api.ads.unity.plugin.MiterixUnityAdManager;
import com.miterix.api.ads.unity.plugin.MiterixUnityAdRequest;
import com.miterix.api.ads.unity.plugin.MiterixUnityAdView;
import com.miterix.api.ads.unity.plugin.MiterixUnityInterstitial;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the parts of the programs that load this code, and no more. As a Unity game's
 * C# scripts do, it calls each plugin with the game's activity; as the payment SDK's host app does,
 * it sets up the log library and logs through it. Run: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        // Routes Robolectric's logcat to standard out, so the plugins' and the log library's Log
        // calls appear among the printed lines.
        ShadowLog.stream = System.out;
        // setup() takes the activity through create, start and resume, so its window, decor view
        // and content frame exist before any plugin touches them.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        System.out.println("== Unity's part");
        ImmersivePlugin.ImmersiveMode(activity);
        // ImmersivePluginTest expects exactly sticky immersive, fullscreen and hide-navigation
        // here.
        System.out.println("decor view flags: 0x"
                + Integer.toHexString(activity.getWindow().getDecorView().getSystemUiVisibility()));
        Upalyticsplugin.init(activity);
        // A non-empty placement loads and is shown by the Facebook stub; the empty one below gets
        // the stub's no-fill error, which PBPluginTest shows logged as FullScreenAds.FBError()
        // under the tag Unity.
        PBPlugin.loadInterstitialAd(activity, "game-placement");
        PBPlugin.loadInterstitialAd(activity, "");

        // Unity hands its listener in as a Java proxy; this one prints each call it receives.
        MiterixUnityAdListener listener = (MiterixUnityAdListener) Proxy.newProxyInstance(
                MiterixUnityAdListener.class.getClassLoader(), new Class<?>[]{MiterixUnityAdListener.class},
                (proxy, method, args) -> {
                    // args is null for a method without parameters, so those calls print by name
                    // alone.
                    System.out.println("Unity listener: " + method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                });
        MiterixUnityAdView banner = new MiterixUnityAdView(activity, listener);
        System.out.println("Miterix SDK " + MiterixUnityAdManager.getSdkVersion());
        // MiterixUnityPluginTest shows 1, 0 giving a banner at the bottom and 0, 1 a rectangle at
        // the top.
        banner.create("banner-unit", 1, 0);
        MiterixUnityAdRequest request = new MiterixUnityAdRequest();
        request.age = "25";
        // Gender 2 reaches the SDK view as FEMALE; 1 gives MALE and 0 is left unset.
        request.gender = 2;
        request.keywords = "puzzle";
        banner.loadAd(request);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // create adds the SDK view straight into android.R.id.content, and nothing else was put
        // there, so it is child 0.
        MiterixAdView view = (MiterixAdView) content.getChildAt(0);
        System.out.println("banner over the content: " + view.adType + ", age " + view.age + ", "
                + view.gender + ", keywords " + view.keywords);
        banner.hide();
        banner.show();
        banner.destroy();
        // destroy both marks the SDK view destroyed and detaches it, so the count printed here is
        // 0.
        System.out.println("banner destroyed: " + view.destroyed + ", views over the content: " + content.getChildCount());

        MiterixUnityInterstitial interstitial = new MiterixUnityInterstitial(activity, listener);
        interstitial.create("interstitial-unit");
        // A null request loads with no targeting; the interstitial reports loaded only after
        // create and a successful load.
        interstitial.loadAd(null);
        System.out.println("interstitial loaded: " + interstitial.isLoaded());
        interstitial.show();

        System.out.println("== The payment SDK host app's part");
        LogServer server = LogServer.start();
        AppContext.setContext(activity);
        // initConfig stores the application's files folder under KEY_ROOT_DIR, which the print
        // below reads back.
        AppContext.initConfig(activity);
        AppContext.putString(AppContext.KEY_APP_ID, "host-app-1");
        AppContext.putString(AppContext.KEY_SDK_VERSION, "3.2.0");
        System.out.println("log root folder: " + AppContext.getString(AppContext.KEY_ROOT_DIR));
        // Each of these three calls ends up as its own one-record batch on the server, sent from a
        // background thread, hence the wait below.
        Logs.e("HostApp", "payment page failed to open");
        Logs.im("HostApp", "card declined");
        Logs.markSuccess("pay", 4);

        // Polls every 20 ms; after ten seconds it prints whatever batches did arrive instead of
        // failing.
        long deadline = System.currentTimeMillis() + 10_000;
        while (server.batches.size() < 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // The server keeps each accepted batch already decoded from M9, so these lines show the
        // JSON text of the records.
        for (List<String> batch : server.batches) {
            System.out.println("log server received: " + batch);
        }
    }
}
