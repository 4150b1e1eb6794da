/*
 * Starts the Upalytics SDK with the application context of the given activity.
 */
package com.jalvalio.upalyticsplugin;

import android.app.Activity;

import com.upalytics.sdk.Upalytics;

public class Upalyticsplugin {


    public static void init(Activity activity){
        Upalytics.start(activity.getApplicationContext());


    }
}
