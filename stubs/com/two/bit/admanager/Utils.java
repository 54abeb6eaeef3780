/*
 * Stand-in for the ad library's helpers (the library can't be had): rating and sharing start
 * their intents for real.
 */
package com.two.bit.admanager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Utils {

    /** Opens this app's page in the market. */
    public static void rateThisApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketLink(activity))));
    }

    /** Offers a text that names the app and links to its market page. */
    public static void share(Activity activity, String appName) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, appName + " - " + marketLink(activity));
        activity.startActivity(Intent.createChooser(send, appName));
    }

    private static String marketLink(Activity activity) {
        return "market://details?id=" + activity.getPackageName();
    }
}
