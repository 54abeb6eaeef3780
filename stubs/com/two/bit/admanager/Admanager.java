/*
 * Stand-in for the ad library's manager (the library can't be had): it shows no ads, and Back
 * simply leaves the screen.
 */
package com.two.bit.admanager;

import android.app.Activity;
import android.preference.PreferenceFragment;
import android.view.View;

public class Admanager {

    public void loadBanner(Activity activity, View parent, String bannerId) {
    }

    public void showInterstitial(Activity activity) {
    }

    public void reloadInterstitial(Activity activity, String fullPageId) {
    }

    public void setPreferenceData(PreferenceFragment fragment, String key) {
    }

    public void onBackPressedAds(Activity activity) {
        activity.finish();
    }
}
