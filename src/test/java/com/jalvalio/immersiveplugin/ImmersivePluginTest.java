/*
 * Checks that ImmersiveMode leaves the decor view with exactly sticky immersive, fullscreen and
 * hidden navigation.
 */
package com.jalvalio.immersiveplugin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImmersivePluginTest {

    @Test
    public void immersiveModeSetsStickyFullscreenAndHiddenNavigation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ImmersivePlugin.ImmersiveMode(activity);

        // The whole flag word is compared, so any extra system UI flag set by the plugin fails the
        // test.
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                activity.getWindow().getDecorView().getSystemUiVisibility());
    }
}
