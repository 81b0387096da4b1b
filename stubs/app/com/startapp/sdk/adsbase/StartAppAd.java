// Stand-in for StartApp's interstitial ads. Nothing is drawn; each show is counted in shows.
package com.startapp.sdk.adsbase;

import android.app.Activity;
import android.content.Context;

public class StartAppAd {
    /** How many times showAd was called; for the app's tests. */
    public static int shows;

    public static void showAd(Context context) {
        shows++;
    }

    public static void onBackPressed(Activity activity) {}
}
