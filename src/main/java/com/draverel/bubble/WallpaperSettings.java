/*
 * Settings screen backed by the bubbleSettings preference file that copies every value into static
 * fields of BubbleInit whenever any key changes. The listener is registered in onCreate and
 * removed in onDestroy, and BubbleInit is only written from the change callback. The same screen
 * wires clickable rows to a share chooser, store pages and the colour picker activity.
 */
package com.draverel.bubble;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class WallpaperSettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The key argument is ignored and all settings are re-read on each change; string-held values
     * go through Integer.parseInt, which throws NumberFormatException on non-numeric text.
     */
    public void onSharedPreferenceChanged(SharedPreferences sharedPreference, String key) {
        String background = sharedPreference.getString("bg", "1");
        String bubbleType = sharedPreference.getString("bubbleType", "2");
        // Maps the speed level to a range, for example "2" gives min 3 and max 5; any value
        // outside 0 to 3 leaves the previous range unchanged.
        switch (Integer.parseInt(sharedPreference.getString("bubbleSpeed", "1"))) {
            case 0:
                BubbleInit.speedMin = 0.5f;
                BubbleInit.speedMax = 2f;
                break;
            case 1:
                BubbleInit.speedMin = 2f;
                BubbleInit.speedMax = 4f;
                break;
            case 2:
                BubbleInit.speedMin = 3f;
                BubbleInit.speedMax = 5f;
                break;
            case 3:
                BubbleInit.speedMin = 4.5f;
                BubbleInit.speedMax = 6f;
                break;
        }
        BubbleInit.backgroundId = Integer.parseInt(background);
        BubbleInit.bubbleId = Integer.parseInt(bubbleType);
        BubbleInit.burst = sharedPreference.getBoolean("burst", true);
        BubbleInit.accelerometer = sharedPreference.getBoolean("accelerometer", true);
        BubbleInit.fps = Integer.parseInt(sharedPreference.getString("fps", "3"));
        // Unlike the other numbers, bubbleCount is stored as an int, and getInt throws
        // ClassCastException if the stored value is a string.
        BubbleInit.bubbleCount = sharedPreference.getInt("bubbleCount", 10);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The file name has to be set before addPreferencesFromResource, so that the inflated
        // preferences read and write bubbleSettings rather than the default file.
        getPreferenceManager().setSharedPreferencesName("bubbleSettings");
        addPreferencesFromResource(R.xml.wallpapersettings);
        setContentView(R.layout.settings_layout);
        //Obtain a reference to a SharedPreference Object
        SharedPreferences sharedPreferences = getPreferenceManager().getSharedPreferences();
        // Only later changes trigger the callback, so opening the screen by itself does not update
        // BubbleInit.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // findPreference returns null for a key that the XML does not define, so each key looked
        // up here must exist in wallpapersettings.
        Preference shareApp = findPreference("share");
        shareApp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Check this out Live Wallpaper - " + "market://details?id=com.draverel.bubble");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
                // Returning false lets the preference's default click handling run as well.
                return false;
            }
        });

        Resources r = getResources();
        // These casts need the sunset and yinyang entries to be declared as IconPrefs in the XML.
        IconPrefs sunsetPref = (IconPrefs) findPreference("sunset");
        IconPrefs yinyangPref = (IconPrefs) findPreference("yinyang");
        // Replaces any icon that the XML attribute supplied.
        sunsetPref.setIconDrawable(r.getDrawable(R.drawable.sunset));
        yinyangPref.setIconDrawable(r.getDrawable(R.drawable.yinyang));

        sunsetPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.draverel.sunset"));
                startActivity(i);
                return false;
            }
        });
        yinyangPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.draverel.yin.yang.lwp"));
                startActivity(i);
                return false;
            }
        });

        Preference colour = findPreference("bubbleColor");
        colour.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                // An explicit intent opens ARGBActivity inside this app.
                Intent i = new Intent(WallpaperSettings.this, ARGBActivity.class);
                startActivity(i);
                return false;
            }
        });
        Preference rateThis = findPreference("ratethisapp");
        rateThis.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.draverel.bubble"));
                startActivity(i);
                return false;
            }
        });
    }

    protected void onDestroy() {
        // Undoes the registration made in onCreate, so no change callbacks reach this activity
        // after it is destroyed.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }
}
