/*
 * Robolectric tests of where ads appear: the home screen, the profile screen, the home exit dialog
 * and the call screen. They cover an AdMob unit, a Facebook unit and ads switched off. Ad state
 * lives in static fields of Utils and in counters on other classes, so every test starts from
 * reset() and drives posted loads by idling the main looper.
 */
package com.valbefen.videocall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valbefen.videocall.models.AdsModel;
import com.valbefen.videocall.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.activity.callbacks.NativeAdActivity;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Static fields outlive a single test in the same JVM, so the ad cache, the counters and the
     * ad settings are cleared here. The policy flag is stored as accepted so the policy is not
     * pending.
     */
    @Before
    public void reset() {
        AudioRoutingTest.noBackend();
        Utils.adsModel = null;
        Utils.admobAd = null;
        Utils.facebookAd = null;
        NativeAdActivity.adRequestCount = 0;
        NightTalkMainActivity.resumeCount = 0;
        StartAppAd.shows = 0;
        Utils.prefs(null).edit().putBoolean(Utils.FIRST_LAUNCH_KEY, false).apply();
    }

    /**
     * Utils.getAdProvider picks the network from the unit id: "ca-app-pub-1/2" starts with
     * ca-app-pub- and goes to AdMob, while "1234_5678" goes to Facebook.
     */
    private static void ads(boolean status, String nativeUnit) {
        Utils.adsModel = new AdsModel();
        Utils.adsModel.status = status;
        Utils.adsModel.native_ads = nativeUnit;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View child(View group) {
        return ((ViewGroup) group).getChildAt(0);
    }

    /**
     * Pressing back on a fresh home screen opens the exit dialog. The first child of its banner
     * container is the ad, or null when the container stayed empty.
     */
    private static View exitDialogAd() {
        Robolectric.buildActivity(NightTalkMainActivity.class).setup().get().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return child(dialog.findViewById(R.id.linearAdsBanner));
    }

    private static CallActivity call() {
        CallActivity activity = Robolectric.buildActivity(CallActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void homeShowsInterstitialMrecAndTheAdMobAdInTheExitDialogThenLoadsTheNext() {
        ads(true, "ca-app-pub-1/2");
        NightTalkMainActivity home = Robolectric.buildActivity(NightTalkMainActivity.class).setup().get();
        assertEquals(1, StartAppAd.shows);
        assertTrue(child(home.findViewById(R.id.linearAdsBanner)) instanceof Mrec);
        PersonalActivity profile = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        assertTrue(child(profile.findViewById(R.id.linearAdsBanner)) instanceof Mrec);
        idle();
        // The idle above let the native ad load finish, so an AdMob ad is cached before the exit
        // dialog opens.
        UnifiedNativeAd first = Utils.admobAd;
        assertNotNull(first);

        View ad = exitDialogAd();
        assertTrue(ad instanceof UnifiedNativeAdView);
        for (int id : new int[] {R.id.ad_icon, R.id.ad_price, R.id.ad_store, R.id.ad_stars, R.id.ad_advertiser}) {
            assertEquals(View.INVISIBLE, ad.findViewById(id).getVisibility());
        }
        // The dialog uses the cached ad, and the test expects no counted request. The next idle
        // loads a replacement, which is why Utils.admobAd then differs from first.
        assertEquals(0, NativeAdActivity.adRequestCount);
        idle();
        assertNotSame(first, Utils.admobAd);
        assertNull(Utils.facebookAd);
    }

    @Test
    public void callWaitingLayoutShowsTheFacebookAdAndTheConnectedCallABanner() {
        ads(true, "1234_5678");
        // The first call screen only fills the Facebook cache. The second one shows that cached ad
        // and starts loading its replacement.
        call().cleanup();
        Ad loaded = Utils.facebookAd;
        assertNotNull(loaded);

        CallActivity activity = call();
        View ad = child(activity.adsLayout);
        assertTrue(ad instanceof NativeAdLayout);
        assertTrue(child(ad.findViewById(R.id.adChoicesContainer)) instanceof AdOptionsView);
        assertNotSame(loaded, Utils.facebookAd);
        assertNull(Utils.admobAd);

        activity.startAudioManager();
        idle();
        View banner = child(activity.findViewById(R.id.linearAdsBanner));
        assertTrue(banner instanceof Banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        activity.cleanup();
    }

    @Test
    public void adsOffOrUnsetLoadShowAndCountNothing() {
        ads(false, "ca-app-pub-1/2");
        // A cached ad is present but status is false, so the exit dialog must stay empty and the
        // idle must not load another ad.
        Utils.admobAd = new UnifiedNativeAd() {};
        assertNull(exitDialogAd());
        Utils.admobAd = null;
        idle();
        assertNull(Utils.admobAd);

        Utils.adsModel = null;
        CallActivity activity = call();
        assertEquals(0, activity.adsLayout.getChildCount());
        assertNull(Utils.admobAd);
        assertNull(Utils.facebookAd);
        assertEquals(0, NativeAdActivity.adRequestCount);
        activity.cleanup();
    }
}
