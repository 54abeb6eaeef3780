package com.draverel.bubble;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.graphics.GL20;
import com.draverel.bubble.tools.Assets;

/**
 * Listener used by both the live wallpaper and the launcher preview; preferences are read once, at
 * construction.
 */
public class BubbleLWP implements ApplicationListener, AndroidWallpaperListener {
    public static float screen_width;
    public static float screen_height;
    WallpaperRender render;
    WallpaperUpdate update;

    Context context;

    public BubbleLWP(Context context) {
        this.context = context;
        initPrefs();

    }


    private void initPrefs() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        // List preferences are stored as strings and parsed, so a non-numeric value throws
        // NumberFormatException; bubbleCount is stored as an int.
        BubbleInit.backgroundId = Integer.parseInt(settings.getString("bg", "1"));
        BubbleInit.bubbleId = Integer.parseInt(settings.getString("bubbleType", "2"));
        BubbleInit.burst = settings.getBoolean("burst", true);
        BubbleInit.accelerometer = settings.getBoolean("accelerometer", true);
        BubbleInit.fps = Integer.parseInt(settings.getString("fps", "3"));
        BubbleInit.bubbleCount = settings.getInt("bubbleCount", 10);


        int bubbleSpeed = Integer.parseInt(settings.getString("bubbleSpeed","1"));
            // Values outside 0–3 leave speedMin and speedMax as they were. Keep this table in step
            // with Settings.MyFragment.setPrefsSpeed.
            switch (bubbleSpeed) {
                case 0:
                    BubbleInit.speedMin = 0.5f;
                    BubbleInit.speedMax = 2;
                    break;
                case 1:
                    BubbleInit.speedMin = 2.0f;
                    BubbleInit.speedMax = 4.0f;
                    break;
                case 2:
                    BubbleInit.speedMin = 3.0f;
                    BubbleInit.speedMax = 5.0f;
                    break;
                case 3:
                    BubbleInit.speedMin = 4.5f;
                    BubbleInit.speedMax = 6.0f;
                    break;

            }

    }


    @Override
    public void create() {
        Assets.load();
        // Screen size must be stored before the next two constructors run, because both read it.
        screen_width = Gdx.graphics.getWidth();
        screen_height = Gdx.graphics.getHeight();
        update = new WallpaperUpdate();
        render = new WallpaperRender(update.bubbleArray, update.scaleFactor);

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        float deltaTime = Gdx.graphics.getDeltaTime();
        update.updateBubble();
        render.renderCommon(deltaTime);
        try {
            // Pauses the render thread fps milliseconds after each frame; the default "3" gives a
            // 3 ms pause.
            Thread.sleep(BubbleInit.fps);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // render exists only after create() has run.
        if (render != null) {
            render.dispose();
        }
    }

    public void offsetChange(int xOffset) {
        // Shifts the double-width background; render exists only after create() has run.
        render.wallpaperXoffset = xOffset;
    }

    @Override
    public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                             int xPixelOffset, int yPixelOffset) {
        offsetChange(xPixelOffset);
    }

    @Override
    public void previewStateChange(boolean isPreview) {
    }

    @Override
    public void iconDropped(int x, int y) {
    }
}
