/*
 * Checks that init hands Upalytics the activity's application context itself, the same object, and
 * not the activity.
 */
package com.jalvalio.upalyticsplugin;

import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.upalytics.sdk.Upalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpalyticspluginTest {

    @Test
    public void initStartsUpalyticsWithTheApplicationContext() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Upalyticsplugin.init(activity);

        assertSame(activity.getApplicationContext(), Upalytics.context);
    }
}
