package com.valbefen.videocall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.Ad;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.valbefen.videocall.MyApplication;
import com.valbefen.videocall.R;
import com.valbefen.videocall.models.AdsModel;

import java.util.ArrayList;

/**
 * Shared state and helpers: preference keys, the ad settings and cached native ads, the peer and
 * video of the current call, and the server addresses from the app's settings.
 */
public class Utils {
    /** Log tag of the app. */
    public static final String appName = "VideoCall";

    public static final String prefsName = "video_call_prefs";
    public static final String userName = "user_name";
    public static final String userGender = "user_gender";
    public static final String isLoaded = "is_loaded";
    /** Privacy policy still to be accepted; true until accepted. */
    public static final String FIRST_LAUNCH_KEY = "first_launch";
    /** Speaker on by default during calls; true when unset. */
    public static final String audioMode = "audio_mode";
    /** How many emojis one send animates. */
    public static final String emojiCount = "emoji_count";
    /**
     * Lies inside the settings bar's range of 1 to maxEmojiCount.
     */
    public static final int defaultEmojiCount = 5;

    public static final String admobName = "admob";
    public static final String facebookName = "facebook";

    /** Ad settings from the backend; null until they arrive. */
    public static AdsModel adsModel;
    /**
     * Cached native ads, one slot per network; null while none is waiting.
     */
    public static UnifiedNativeAd admobAd;
    public static Ad facebookAd;

    /** File names under assets/emojis. */
    public static ArrayList<String> emojiNames = new ArrayList<>();
    /** Video played by the fake call, numbered by the call countdown. */
    public static String videoUrl = "";
    /** Device id of the current peer, the one a block reports. */
    public static String unusedText = "";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean canShowAds(Context context) {
        // While the ad settings have not arrived this is always false, so nothing ad-related
        // starts before then.
        return isNetworkAvailable(context) && adsModel != null && adsModel.isStatus();
    }

    /**
     * The network of an ad unit, told from the unit id itself: AdMob units start with
     * "ca-app-pub-", any other id is a Facebook placement.
     */
    public static String getAdProvider(String adUnit) {
        // A null unit counts as Facebook. Example: "ca-app-pub-1/2" gives admob, "1234_5678" gives
        // facebook.
        return adUnit != null && adUnit.startsWith("ca-app-pub-") ? admobName : facebookName;
    }

    public static SharedPreferences prefs(Context context) {
        // A null context falls back to MyApplication.appContext, so static code and tests read the
        // same file.
        return (context == null ? MyApplication.appContext : context).getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static String getNickname(Context context) {
        // Empty when no name was ever saved; StartActivity routes on that.
        return prefs(context).getString(userName, "");
    }

    public static String getAndroidId() {
        // Takes no context, so MyApplication.appContext must be set before the first call.
        return Settings.Secure.getString(MyApplication.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isPolicyPending(Context context) {
        // An unset value counts as pending; only a stored false clears it.
        return prefs(context).getBoolean(FIRST_LAUNCH_KEY, true);
    }

    public static void setLoaded(Context context, boolean loaded) {
        prefs(context).edit().putBoolean(isLoaded, loaded).apply();
    }

    public static int getEmojiCount(Context context) {
        // Unset gives 5. The settings screen only ever stores 1 to 10.
        return prefs(context).getInt(emojiCount, defaultEmojiCount);
    }

    public static void showPrivacyPolicy(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.menu_privacy)
                .setMessage(R.string.privacy_policy)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static String baseAppUrl() {
        // Like getSocketUrl, this reads MyApplication.appContext, which must be set first.
        return MyApplication.appContext.getString(R.string.base_app_url);
    }

    public static String getSocketUrl() {
        return MyApplication.appContext.getString(R.string.socket_url);
    }
}
