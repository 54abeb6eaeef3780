/*
 * Holds one bubble's motion and touch state. Each frame, updatePositions moves the bubble, and
 * updateBounds refits its hit box and tests for a new touch; both can change LIFE. The touch point
 * is kept in BubbleInit.touchPoint, so every bubble tests the same point.
 */
package com.draverel.bubble.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.draverel.bubble.BubbleInit;
import com.draverel.bubble.BubbleLWP;

/**
 * One bubble of the scene. LIFE states, as WallpaperRender draws them: 0 visible, 1 burst effect,
 * 2 needs reset, 4 popping. A new bubble waits in state 2, so WallpaperUpdate lets bubbles in one
 * by one.
 */
public class Bubble {
    /** Half of the 92-pixel region: WallpaperRender draws the bubble scaled about this point. */
    private static final float HALF_REGION = 46f;

    public int LIFE = 2;
    public Vector2 position = new Vector2();
    public Vector2 velocity = new Vector2();
    public float rotation;
    public long currentTime;
    /** The drawn bubble, in wallpaper coordinates (y up, origin bottom-left). */
    public Rectangle bounds;

    public Bubble(float width, float height) {
        bounds = new Rectangle(0, 0, width, height);
    }

    /** Uniform in [min, max]. */
    public float getRandom(float min, float max) {
        return MathUtils.random(min, max);
    }

    public void updatePositions() {
        // Moves by a whole velocity per call; the step is not scaled by frame time.
        position.add(velocity);
        // position is the region's bottom-left corner, so the bubble is reset only once its bottom
        // edge has passed the top.
        if (position.y > BubbleLWP.screen_height) {
            LIFE = 2;
        }
    }

    /**
     * Moves the bounds onto the drawn bubble. On a new touch, stores it in BubbleInit.touchPoint
     * and bursts this bubble if it is visible and holds the point.
     */
    public void updateBounds() {
        // Keeps the size given to the constructor: position (100, 200) centres the bounds at (146,
        // 246).
        bounds.setCenter(position.x + HALF_REGION, position.y + HALF_REGION);
        if (!Gdx.input.justTouched()) {
            return;
        }
        // Input y counts down from the top; on a 1920-high screen a touch at y 20 becomes 1900.
        BubbleInit.touchPoint.set(Gdx.input.getX(), BubbleLWP.screen_height - Gdx.input.getY());
        // The point is stored even on a miss; only a visible bubble can be hit.
        if (LIFE != 0 || !bounds.contains(BubbleInit.touchPoint)) {
            return;
        }
        if (BubbleInit.burst) {
            LIFE = 1;
            // The burst's start time, taken from the wall clock.
            currentTime = System.currentTimeMillis();
            // The effect is shared, so a new burst moves and restarts that one effect.
            Assets.effect.setPosition(position.x + HALF_REGION, position.y + HALF_REGION);
            Assets.effect.start();
        } else {
            LIFE = 4;
        }
    }
}
