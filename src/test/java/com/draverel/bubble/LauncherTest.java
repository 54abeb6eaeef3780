/*
 * Starts the real launcher under Robolectric, clicks each button and reads the intent it tried to
 * start, which Robolectric records instead of launching.
 */
package com.draverel.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The launcher screen and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private Launcher launcher;

    @Before
    public void open() {
        // setup runs create, start and resume, so the layout and listeners are in place.
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
    }

    private Intent click(int id) {
        launcher.findViewById(id).performClick();
        // Gives null if the click started nothing, which fails the caller on its next line.
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void opensWithThePreviewAndFourButtons() {
        ViewGroup preview = launcher.findViewById(R.id.previewLayout);
        // The preview's first child must be the libgdx view, and the app behind it must be the
        // scene.
        assertTrue(preview.getChildAt(0) instanceof GLSurfaceView);
        assertTrue(launcher.getApplicationListener() instanceof BubbleLWP);
        for (int id : new int[]{R.id.setwallpaper, R.id.rate, R.id.settings, R.id.share}) {
            assertTrue(launcher.findViewById(id).hasOnClickListeners());
        }
    }

    @Test
    public void setWallpaperOpensThePreviewOfBubbleInit() {
        Intent intent = click(R.id.setwallpaper);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        // The chooser is pointed at this package's BubbleInit service, by its full class name.
        assertEquals(new ComponentName("com.draverel.bubble", "com.draverel.bubble.BubbleInit"),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void rateOpensTheMarketPage() {
        Intent intent = click(R.id.rate);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The market link ends in this app's package name.
        assertEquals("market://details?id=com.draverel.bubble", intent.getDataString());
    }

    @Test
    public void shareOffersATextNamingTheApp() {
        Intent chooser = click(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Bubble Live Wallpaper"));
    }

    @Test
    public void settingsOpensSettingsAndBackLeaves() {
        // Clicks settings first, then presses Back on the same launcher; isFinishing shows that
        // Back ended it.
        assertEquals(Settings.class.getName(), click(R.id.settings).getComponent().getClassName());
        launcher.onBackPressed();
        assertTrue(launcher.isFinishing());
    }
}
