/*
 * Loads all scene art into static fields that other classes read by index. load must run first, as
 * every field stays null until it does. Bubble uses the one shared effect for every burst.
 */
package com.draverel.bubble.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * The scene's art, from the app's assets: backgrounds indexed by BubbleInit.backgroundId, 92x92
 * bubbles indexed by BubbleInit.bubbleId, the popping frame and the burst effect.
 */
public class Assets {
    public static TextureRegion[] image;
    public static TextureRegion[] bubble;
    public static ParticleEffect effect;
    public static Array<ParticleEmitter> emitters;
    public static Animation<TextureRegion> animationPopping;

    public static void load() {
        image = new TextureRegion[]{region("background0.png"), region("background1.png")};
        bubble = new TextureRegion[]{region("bubble0.png"), region("bubble1.png"),
                region("bubble2.png")};
        // With a single key frame, the animation gives the popping image at any time.
        animationPopping = new Animation<TextureRegion>(0.1f, region("popping.png"));
        effect = new ParticleEffect();
        // The effect's image, particle.png, sits beside it in the assets.
        effect.load(Gdx.files.internal("burst.p"), Gdx.files.internal(""));
        // The emitters come from the effect just loaded, so they can only be taken after load.
        emitters = effect.getEmitters();
    }

    /**
     * Each call loads its own Texture and wraps the whole of it in a region.
     */
    private static TextureRegion region(String file) {
        return new TextureRegion(new Texture(Gdx.files.internal(file)));
    }
}
