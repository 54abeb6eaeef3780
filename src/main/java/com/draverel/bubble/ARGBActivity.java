/*
 * Shows four seek bars filled from the current bubble colour. Any change rebuilds
 * BubbleInit.bubbleColor from all four bars together.
 */
package com.draverel.bubble;

import android.app.Activity;
import android.os.Bundle;
import android.widget.SeekBar;

import com.badlogic.gdx.graphics.Color;

/**
 * Sets BubbleInit.bubbleColor from alpha, red, green and blue bars (0 to 255) that start at the
 * current colour. Each change assigns a new Color, as the old one may be the shared Color.WHITE.
 */
public class ARGBActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
    SeekBar alpha, red, green, blue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.argb);
        Color color = BubbleInit.bubbleColor;
        alpha = initBar(R.id.alpha, color.a);
        red = initBar(R.id.red, color.r);
        green = initBar(R.id.green, color.g);
        blue = initBar(R.id.blue, color.b);
    }

    private SeekBar initBar(int id, float value) {
        SeekBar bar = findViewById(id);
        // Channels run from 0 to 1, so each is scaled and rounded: 0.2 gives 51, 0.8 gives 204 and
        // 1 gives 255.
        bar.setProgress(Math.round(value * 255));
        // The listener is attached only after the progress is set, so no callback fires here while
        // later bars are still null.
        bar.setOnSeekBarChangeListener(this);
        return bar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads every bar, not just the one that moved, and ignores fromUser, so a change made in
        // code also updates the colour.
        BubbleInit.bubbleColor = new Color(red.getProgress() / 255f, green.getProgress() / 255f,
                blue.getProgress() / 255f, alpha.getProgress() / 255f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
