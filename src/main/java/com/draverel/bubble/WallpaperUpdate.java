package com.draverel.bubble;

import com.badlogic.gdx.Gdx;
import com.draverel.bubble.tools.Bubble;

public class WallpaperUpdate {

    Bubble[] bubbleArray;
    float scaleFactor = 1;
    float randomPosition1;
    float randomPosition2;
    float scaleWidthHeight = 92f;
    long elapsedTime;


    public WallpaperUpdate() {

        if (BubbleLWP.screen_height > 960) {

            scaleFactor = 1.5f;
        } else if (BubbleLWP.screen_height > 854) {

            scaleFactor = 1.2f;
        } else if (BubbleLWP.screen_height > 480) {

            scaleFactor = 1f;

        } else if (BubbleLWP.screen_height > 320) {

            scaleFactor = .67f;
        } else if (BubbleLWP.screen_height > 0) {

            scaleFactor = .46f;
        }

        // Any width above 900 overrides the height-based choice above.
        if (BubbleLWP.screen_width > 900) {

            scaleFactor = 1.5f;
        }


        // Scaled bubble size, e.g. 1.2 × 92 = 110.4; also used as the spawn depth below the bottom
        // edge.
        scaleWidthHeight = scaleFactor * 92f;
        // Fixed at 20, so BubbleInit.bubbleCount must stay at or below this.
        bubbleArray = new Bubble[20];
        for (int i = 0; i < bubbleArray.length; i++) {
            bubbleArray[i] = new Bubble(scaleWidthHeight, scaleWidthHeight);
        }

        // Spawn band of 92 pixels either side of centre, e.g. width 1080 gives 448 to 632.
        randomPosition1 = BubbleLWP.screen_width / 2 - 92f;
        randomPosition2 = BubbleLWP.screen_width / 2 + 92f;

    }


    public void updateBubble() {


        for (int i = 0; i < BubbleInit.bubbleCount; i++) {
            Bubble bubble = bubbleArray[i];
            bubble.updatePositions();
            bubble.updateBounds();

            if (bubble.LIFE == 2) {
                resetBubble(bubble);

            }

        }
    }


    private void resetBubble(Bubble bubble) {
        // At most one bubble returns to LIFE 0 per 250 ms; the others stay at 2 and are
        // repositioned every frame until their turn.
        if (System.currentTimeMillis() - elapsedTime > 250) {
            bubble.LIFE = 0;
            elapsedTime = System.currentTimeMillis();
        }
        if (BubbleInit.accelerometer) {
            // device tilts to left
            if (isPositive(Gdx.input.getAccelerometerX())) {
                // Starts at the band's left edge, with the X velocity range scaled by the tilt
                // reading.
                bubble.position.set(randomPosition1, -scaleWidthHeight);
                bubble.velocity.set(
                        bubble.getRandom(0, Gdx.input.getAccelerometerX() / 3),
                        bubble.getRandom(2, 2));
            } else {
                bubble.position.set(bubble.getRandom(randomPosition1, randomPosition2),
                        -scaleWidthHeight);
                bubble.velocity.set(
                        bubble.getRandom(0, Gdx.input.getAccelerometerX() / 2),
                        bubble.getRandom(2, 2));
            }
        } else {
            bubble.position.set(bubble.getRandom(randomPosition1, randomPosition2),
                    -scaleWidthHeight);

            bubble.velocity.set(
                    bubble.getRandom(-1, 2),
                    bubble.getRandom(BubbleInit.speedMin,
                            BubbleInit.speedMax));

        }


        bubble.rotation = bubble.getRandom(0, 360);

    }

    /**
     * Zero counts as positive.
     */
    private boolean isPositive(float value) {
        return (value >= 0);
    }

}
