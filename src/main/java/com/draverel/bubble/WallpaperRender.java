package com.draverel.bubble;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.draverel.bubble.tools.Assets;
import com.draverel.bubble.tools.Bubble;

/**
 * Draws the background, then up to bubbleCount bubbles, with a camera whose origin is the screen's
 * bottom-left corner.
 */
public class WallpaperRender {

    SpriteBatch batcher;
    OrthographicCamera camera;
    Bubble[] bubbleArray;
    float scaleFactor;
    public int wallpaperXoffset = 0;

    public WallpaperRender(Bubble[] bubble, float scale) {

        batcher = new SpriteBatch();
        camera = new OrthographicCamera(BubbleLWP.screen_width, BubbleLWP.screen_height);
        camera.position.set(BubbleLWP.screen_width / 2, BubbleLWP.screen_height / 2, 0);
        bubbleArray = bubble;
        scaleFactor = scale;

    }


    public void renderCommon(float deltaTime) {

        camera.update();
        batcher.setProjectionMatrix(camera.combined);

        // The background is opaque, so blending is off for it and turned back on for the bubbles.
        batcher.disableBlending();
        batcher.begin();
        // Batch colour persists across begin and end, so it is reset to white or the background
        // would take last frame's bubble tint.
        batcher.setColor(1f, 1f, 1f, 1f);
        renderBackground();
        batcher.end();

        batcher.enableBlending();
        batcher.begin();
        batcher.setColor(BubbleInit.bubbleColor);
        renderBubbles(deltaTime);
        batcher.end();

    }


    private void renderBackground() {
        // Drawn at twice the screen width; wallpaperXoffset shifts it as home screens scroll.
        batcher.draw(Assets.image[BubbleInit.backgroundId], wallpaperXoffset, 0, BubbleLWP.screen_width * 2, BubbleLWP.screen_height);
    }


    // LIFE states: 0 visible, 1 burst effect, 2 needs reset, 4 popping
    private void renderBubbles(float deltaTime) {
        // bubbleCount must not exceed the 20 bubbles WallpaperUpdate allocates.
        for (int i = 0; i < BubbleInit.bubbleCount; i++) {
            Bubble bubble = bubbleArray[i];
            switch (bubble.LIFE) {
                case 0: {
                    // Origin 46,46 is the centre of the 92-pixel region, so rotation and
                    // scaleFactor apply about the bubble's centre.
                    batcher.draw(Assets.bubble[BubbleInit.bubbleId], bubble.position.x, bubble.position.y,
                            46f, 46f,
                            92f, 92f,
                            scaleFactor, scaleFactor,
                            bubble.rotation, false);
                    break;
                }
                case 1: {
                    // The shared effect is drawn once per bubble in state 1; once 300 ms pass, the
                    // bubble moves to 2 and emitter 0 restarts for the next burst.
                    Assets.effect.draw(batcher, deltaTime);
                    long now = System.currentTimeMillis();
                    // 300 milliseconds
                    if (now - bubble.currentTime > 300) {
                        bubble.LIFE = 2;
                        Assets.emitters.get(0).reset();
                    }
                    break;
                }
                case 4: {

                    batcher.draw(Assets.animationPopping.getKeyFrame(deltaTime, true),
                            bubble.position.x, bubble.position.y,
                            46f, 46f,
                            92f, 92f,
                            scaleFactor, scaleFactor,
                            bubble.rotation, false);
                    // The popping frame shows for one frame only before the bubble is queued for
                    // reset.
                    bubble.LIFE = 2;
                    break;
                }
            }
        }
    }


    public void dispose() {
        batcher.dispose();
    }


}
