/*
 * Opens both preference screens and the colour screen under Robolectric. Writes preferences and
 * reads the statics the scene uses, and fires preference clicks to read the intents they start.
 */
package com.draverel.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.badlogic.gdx.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two preference screens and the bubble colour. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static Intent click(Activity activity, Preference preference) {
        // Calls the click listener directly, without the list's touch handling; a preference with
        // no listener fails here.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingsChangesReachTheSceneAndItsRowsAct() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        PreferenceFragment fragment =
                (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        assertTrue(list.getAdapter().getCount() > 0);

        // commit writes at once and the asserts follow with no frame, so the statics must change
        // inside the change listener: speed "0" gives 0.5 to 2.
        PreferenceManager.getDefaultSharedPreferences(settings).edit()
                .putString("bubbleSpeed", "0").putString("bg", "0").putBoolean("burst", false).commit();
        assertEquals(0.5f, BubbleInit.speedMin, 0f);
        assertEquals(2f, BubbleInit.speedMax, 0f);
        assertEquals(0, BubbleInit.backgroundId);
        assertFalse(BubbleInit.burst);

        Intent share = click(settings, fragment.findPreference("share"));
        assertEquals(Intent.ACTION_SEND,
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals("market://details?id=com.draverel.bubble",
                click(settings, fragment.findPreference("ratethisapp")).getDataString());
        assertEquals(ARGBActivity.class.getName(),
                click(settings, fragment.findPreference("bubbleColor")).getComponent().getClassName());
    }

    @Test
    public void colourBarsSetANewBubbleColour() {
        // Starting from the shared constant checks that the screen never writes into it.
        BubbleInit.bubbleColor = Color.WHITE;
        ARGBActivity activity = Robolectric.buildActivity(ARGBActivity.class).setup().get();
        SeekBar red = activity.findViewById(R.id.red);
        // White's red channel of 1 becomes 255.
        assertEquals(255, red.getProgress());

        // A change made in code still fires the listener, since fromUser is ignored.
        red.setProgress(0);
        Color color = BubbleInit.bubbleColor;
        assertEquals(0f, color.r, 0f);
        assertEquals(1f, color.g * color.b * color.a, 0f);
        // The constant is still white, which shows a new Color was made.
        assertEquals(Color.WHITE, new Color(1, 1, 1, 1));
    }

    @Test
    public void colourBarsStartFromTheCurrentColour() {
        BubbleInit.bubbleColor = new Color(0.2f, 0.4f, 0.6f, 0.8f);
        ARGBActivity activity = Robolectric.buildActivity(ARGBActivity.class).setup().get();
        int[] ids = {R.id.red, R.id.green, R.id.blue, R.id.alpha};
        // 0.2, 0.4, 0.6 and 0.8 times 255, rounded.
        int[] expected = {51, 102, 153, 204};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], ((SeekBar) activity.findViewById(ids[i])).getProgress());
        }
    }

    @Test
    public void wallpaperSettingsKeepTheirOwnFileAndOpenTheOtherWallpapers() {
        WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
        // These settings keep their own preferences file.
        assertEquals("bubbleSettings", settings.getPreferenceManager().getSharedPreferencesName());

        settings.getPreferenceManager().getSharedPreferences().edit()
                .putString("bubbleType", "0").putString("bubbleSpeed", "3").commit();
        assertEquals(0, BubbleInit.bubbleId);
        assertEquals(6f, BubbleInit.speedMax, 0f);

        assertEquals("market://details?id=com.draverel.sunset",
                click(settings, settings.findPreference("sunset")).getDataString());
        assertEquals("market://details?id=com.draverel.yin.yang.lwp",
                click(settings, settings.findPreference("yinyang")).getDataString());
        ListView list = settings.getListView();
        // The list has no parent to size it, so it is measured and laid out by hand to create its
        // rows, with a tall height so rows further down are built too.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        // The first row with an icon view must show the drawable from the icon attribute.
        ImageView icon = list.findViewById(R.id.icon);
        assertNotNull(icon.getDrawable());
    }
}
