/*
 * Drives StartActivity's launch against servers started once for the class. A fresh install
 * fetches ad settings into Utils.adsModel, then finishes and opens the profile form. When a name
 * is already stored, the home screen opens instead. With no network, an error dialog appears, and
 * its negative button finishes the activity.
 */
package com.valbefen.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.valbefen.videocall.utils.Utils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.network.RetrofitClient;

import server.Servers;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @BeforeClass
    public static void startServers() {
        // The servers run for the whole class, so every launch below can make its request.
        Servers.start();
    }

    @Before
    public void reset() {
        // Static fields outlive each test, so both are cleared to give every launch the same
        // start.
        RetrofitClient.retrofit = null;
        Utils.adsModel = null;
    }

    private Intent launch() {
        final StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The next activity only appears after work on other threads, so Waits runs the main
        // looper until it does. peek leaves the intent in place for getNextStartedActivity below.
        Waits.until("the next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void freshInstallGetsAdSettingsAndOpensTheProfileForm() {
        Intent next = launch();
        assertEquals(PersonalActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(Utils.adsModel);
        assertTrue(Utils.adsModel.isStatus());
        // The native-ad setting the server sent must map to the AdMob provider name.
        assertEquals(Utils.admobName, Utils.getAdProvider(Utils.adsModel.getNative_ads()));
    }

    @Test
    public void storedNameOpensTheHomeScreen() {
        // A stored name is the only difference from the fresh-install case.
        Utils.prefs(null).edit().putString(Utils.userName, "Ann").apply();
        Intent next = launch();
        assertEquals(NightTalkMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noNetworkShowsTheErrorDialog() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network, the activity must stop before it opens any other screen.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing may be launched while the dialog is showing.
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted to the main looper, so that finishing is checked only
        // after it has happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
