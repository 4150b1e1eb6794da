/*
 * Switches an Activity's window into sticky immersive mode, hiding the status and navigation bars,
 * on devices running KitKat or later.
 */
package com.jalvalio.immersiveplugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;

public class ImmersivePlugin {
    public static void ImmersiveMode(final Activity activity) {

        // View flags must be set on the UI thread, so the work is posted there and the method can
        // be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            @SuppressLint("NewApi")
            public void run() {
                Log.i("ImmersivePlugin","###### start run immersivePlugin");
                View decorView = activity.getWindow().getDecorView();

                // IMMERSIVE_STICKY exists from API 19, so earlier versions get no change.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    Log.i("ImmersivePlugin","###### enable immersivePlugin");

                }
            }
        });
    }

}
