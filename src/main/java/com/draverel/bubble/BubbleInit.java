package com.draverel.bubble;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public class BubbleInit extends AndroidLiveWallpaperService {


    /**
     * Shared by the wallpaper, the launcher preview and Settings; BubbleLWP's constructor and
     * Settings' change listener overwrite them from preferences.
     */
    public static int fps;
    public static float speedMin;
    public static float speedMax;
    public static Vector2 touchPoint = new Vector2();
    public static int backgroundId = 0;
    public static int bubbleId = 2;
    public static boolean burst = true;
    public static int bubbleCount = 10;
    public static boolean accelerometer = true;
    public static Color bubbleColor = Color.WHITE;
    private BubbleLWP bubble;

    @Override
    public void onCreateApplication() {

        bubble = new BubbleLWP(this);
        initialize(bubble);
        super.onCreateApplication();
    }

    @Override
    public void onDestroy() {
        bubble.dispose();
        super.onDestroy();
    }


}
