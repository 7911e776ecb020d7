/*
 * Checks the launcher screen under Robolectric. It renders the home screen to a PNG, follows the
 * start and settings entries, and checks how the update type from BFYMethod drives the update
 * dialog. The update tests set BFYMethod.updateType, which getUpdateType hands straight to its
 * callback. They then look for the dialog's rl_ok and iv_close in fresh launches.
 */
package com.talleren.rhzx.u5di.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.util.Enum;
import com.talleren.rhzx.u5di.R;
import com.talleren.rhzx.u5di.activity.game.GameOptionsActivity;
import com.vr9.cv62.tvl.SettingActivity;
import com.vr9.cv62.tvl.application.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.mirario.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private static MainActivity launch() {
        // Each call creates, starts and resumes a new MainActivity, so the update tests can count
        // launches.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The README's start command: the launcher's home screen, saved as target/home.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launcherShowsHomeScreen() throws Exception {
        MainActivity activity = launch();
        View decor = activity.getWindow().getDecorView();
        // NATIVE graphics mode lets the decor view draw real pixels. Its width and height are
        // known because setup() has already laid it out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect. The path is relative to the
            // working directory, and FileOutputStream throws if the target folder does not exist.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_main_start).getVisibility());
    }

    @Test
    public void entriesStartTheirScreens() {
        MainActivity activity = launch();
        activity.findViewById(R.id.tv_main_start).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameOptionsActivity.class.getName(), intent.getComponent().getClassName());
        activity.findViewById(R.id.tv_main_setting).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void normalUpdateIsOfferedOnceADay() {
        // With ShowUpdateTypeNone no dialog is built, so rl_ok is absent.
        assertNull(launch().findViewById(R.id.rl_ok));
        BFYMethod.updateType = Enum.ShowUpdateType.ShowUpdateTypeNormal;
        MainActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_close).getVisibility());
        // A normal update shows a closable dialog and sets App.hasNewVersion. The next launch is
        // expected to offer nothing.
        assertTrue(App.hasNewVersion);
        assertNull(launch().findViewById(R.id.rl_ok));
    }

    @Test
    public void forcedUpdateIsOfferedEveryTimeWithoutClose() {
        BFYMethod.updateType = Enum.ShowUpdateType.ShowUpdateTypeForce;
        // The first launch does not use up a forced update: the second still shows the dialog
        // without a close button, and its button starts an ACTION_VIEW Intent.
        launch();
        MainActivity activity = launch();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_close).getVisibility());
        activity.findViewById(R.id.rl_ok).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
