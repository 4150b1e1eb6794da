package com.upalytics.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Upalytics analytics SDK: start keeps the context it was given and logs it.
 */
public class Upalytics {
    public static Context context;

    public static void start(Context context) {
        Upalytics.context = context;
        Log.i("Upalytics", "started with " + context);
    }
}
