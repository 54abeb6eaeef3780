/*
 * Stand-in for the ad library's application class (the library can't be had): it only holds the
 * app's one Admanager.
 */
package com.two.bit.admanager;

import android.app.Application;

public class AdApplication extends Application {
    private Admanager admanager;

    public Admanager getAdmanager() {
        if (admanager == null) {
            admanager = new Admanager();
        }
        return admanager;
    }
}
