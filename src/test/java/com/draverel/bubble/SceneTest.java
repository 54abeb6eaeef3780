/*
 * Drives the scene through its libgdx host. preview builds the launcher, gives it a 1080x1920
 * surface and runs one frame. Tests then read the bubbles and the touch point directly from shared
 * statics and the update's array. Frames run on the test thread, so each frame call is one full
 * update and draw.
 */
package com.draverel.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.badlogic.gdx.Graphics;
import com.draverel.bubble.tools.Bubble;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The wallpaper service, its frames, touches and scrolling. */
@RunWith(RobolectricTestRunner.class)
public class SceneTest {
    private static final int WIDTH = 1080;
    private static final int HEIGHT = 1920;

    /** The launcher's preview at 1080x1920 after its first frame, bubbles moved by the speed range. */
    private Launcher preview() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        HostStandIns.surface(launcher.getGraphics(), WIDTH, HEIGHT);
        // Set before the first frame, so no frame reads the accelerometer.
        BubbleInit.accelerometer = false;
        frame(launcher);
        return launcher;
    }

    private static void frame(Launcher launcher) {
        HostStandIns.frame(launcher.getGraphics());
    }

    private static Bubble[] bubbles(Launcher launcher) {
        // This is the live array, so later frames change the same Bubble objects the tests hold.
        return ((BubbleLWP) launcher.getApplicationListener()).update.bubbleArray;
    }

    @Test
    public void wallpaperServiceBuildsTheSceneFromDefaultPreferences() {
        // Written before the service is created, so its create reads speed "3", giving a minimum
        // of 4.5 and a maximum of 6.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("bubbleSpeed", "3").commit();
        ServiceController<BubbleInit> controller = Robolectric.buildService(BubbleInit.class).create();
        WallpaperService.Engine engine = controller.get().onCreateEngine();
        // The scene is built only once the engine has a surface.
        engine.onSurfaceCreated(engine.getSurfaceHolder());

        assertTrue(controller.get().getLiveWallpaper().getApplicationListener() instanceof BubbleLWP);
        assertEquals(4.5f, BubbleInit.speedMin, 0f);
        assertEquals(6f, BubbleInit.speedMax, 0f);
        controller.destroy();
    }

    @Test
    public void framesLetOneBubbleInAtTheBottomAndItRises() {
        Launcher launcher = preview();
        Bubble[] bubbles = bubbles(launcher);
        // After one frame only the first bubble is in; the rest still wait in state 2.
        assertEquals(0, bubbles[0].LIFE);
        for (int i = 1; i < BubbleInit.bubbleCount; i++) {
            assertEquals(2, bubbles[i].LIFE);
        }
        float x = bubbles[0].position.x;
        // A new bubble starts within 92 pixels either side of the centre, 448 to 632 here, and
        // below the screen.
        assertTrue(x >= WIDTH / 2f - 92 && x <= WIDTH / 2f + 92);
        float y = bubbles[0].position.y;
        assertTrue(y < 0);
        frame(launcher);
        assertTrue(bubbles[0].position.y > y);
    }

    @Test
    public void aBubbleAboveTheTopGoesBackToTheBottom() {
        Launcher launcher = preview();
        Bubble bubble = bubbles(launcher)[0];
        // Just above the top: the same frame marks the bubble for reset and puts it back below the
        // screen.
        bubble.position.y = HEIGHT + 1;
        frame(launcher);
        assertTrue(bubble.position.y < 0);
    }

    @Test
    public void bubbleScaleFollowsTheScreenHeight() {
        BubbleLWP.screen_width = 600;
        BubbleLWP.screen_height = 1000;
        // Heights 1000 and 854 give scales of 1.5 and 1. The statics are set directly, as no
        // surface is made.
        assertEquals(1.5f, new WallpaperUpdate().scaleFactor, 0f);
        BubbleLWP.screen_height = 854;
        assertEquals(1f, new WallpaperUpdate().scaleFactor, 0f);
    }

    private static void touch(Launcher launcher, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down event goes into libgdx's input queue, and justTouched sees it on the next frame.
        launcher.gameView.dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private static void touch(Launcher launcher, Bubble bubble) {
        // Screen y runs downward, so the bubble's centre is flipped. A bubble at y -100 has its
        // centre at -54 and is touched at 1974, which updateBounds turns back into -54.
        touch(launcher, bubble.position.x + 46, HEIGHT - (bubble.position.y + 46));
    }

    @Test
    public void aTouchThatMissesIsKeptInWallpaperCoordinatesAndBurstsNothing() {
        Launcher launcher = preview();
        touch(launcher, 10, 20);
        frame(launcher);
        assertEquals(10f, BubbleInit.touchPoint.x, 0f);
        // A touch at y 20 is stored as 1900.
        assertEquals(HEIGHT - 20f, BubbleInit.touchPoint.y, 0f);
        assertEquals(0, bubbles(launcher)[0].LIFE);
    }

    @Test
    public void touchBurstsABubbleWhichComesBackLater() throws InterruptedException {
        Launcher launcher = preview();
        Bubble bubble = bubbles(launcher)[0];
        touch(launcher, bubble);
        frame(launcher);
        assertEquals(1, bubble.LIFE);

        long deadline = System.currentTimeMillis() + 2000;
        // A burst ends by wall-clock time, so the loop sleeps between frames, for at most two
        // seconds.
        while (bubble.LIFE != 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            frame(launcher);
        }
        assertEquals(0, bubble.LIFE);
    }

    @Test
    public void touchWithoutBurstPopsTheBubble() {
        Launcher launcher = preview();
        BubbleInit.burst = false;
        Bubble bubble = bubbles(launcher)[0];
        touch(launcher, bubble);
        // Queued events are processed and the update is run by hand, so state 4 is seen before a
        // frame's draw moves it on to 2.
        launcher.getInput().processEvents();
        ((BubbleLWP) launcher.getApplicationListener()).update.updateBubble();
        assertEquals(4, bubble.LIFE);
        frame(launcher);
        assertEquals(2, bubble.LIFE);
    }

    @Test
    public void scrollingShiftsTheBackground() {
        ServiceController<BubbleInit> controller = Robolectric.buildService(BubbleInit.class).create();
        WallpaperService.Engine engine = controller.get().onCreateEngine();
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        Graphics graphics = controller.get().getLiveWallpaper().getGraphics();
        HostStandIns.surface(graphics, WIDTH, HEIGHT);

        // The pixel offset of -540 is what reaches the render after a frame; the other arguments
        // are fractions and steps.
        engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -540, 0);
        HostStandIns.frame(graphics);
        BubbleLWP scene = (BubbleLWP) controller.get().getLiveWallpaper().getApplicationListener();
        assertEquals(-540, scene.render.wallpaperXoffset);
    }
}
