/*
 * Opens each simple text screen with Robolectric and checks, through one helper, that its iv_back
 * button finishes it.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talleren.rhzx.u5di.activity.set.GameHelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextScreensTest {

    /**
     * The id comes from this package's R, so each screen tested here must have a view with
     * iv_back.
     */
    private static void backFinishes(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        activity.findViewById(R.id.iv_back).performClick();
        // isFinishing turns true as soon as finish() is called, before the activity is destroyed.
        assertTrue(activity.isFinishing());
    }

    /** Help shows its rules in a layer, whose back button finishes the screen. */
    @Test
    public void helpLayerBackFinishes() {
        backFinishes(GameHelpActivity.class);
    }

    @Test
    public void contactUsAndPrecautionsBackFinish() {
        backFinishes(ContactUsActivity.class);
        backFinishes(PrecautionsActivity.class);
    }
}
