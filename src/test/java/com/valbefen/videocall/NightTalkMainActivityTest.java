/*
 * Exercises the home activity under Robolectric: the first-launch privacy policy, the tap-to-call
 * flow through the camera and audio permission request, install-referrer results, interstitial
 * counting across resumes, the exit dialog and the five-entry circle menu and its buttons. Dialogs
 * are shown through the main looper, so latest() idles it before reading the newest dialog, and
 * startedClass() pulls explicit intents from the activity's started queue. Static counters and
 * Utils fields persist between tests in the same process, so reset() zeroes them and stores a user
 * name first.
 */
package com.valbefen.videocall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.startapp.sdk.adsbase.StartAppAd;
import com.valbefen.videocall.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import com.android.installreferrer.api.InstallReferrerClient;

import app.activity.callbacks.InstallReferrerListener;
import app.ui.bmb.BaseCircleButton;
import app.ui.bmb.SimpleCircleButton;
import app.ui.bmb.TextInsideCircleButton;
import app.ui.bmb.TextOutsideCircleButton;
import app.ui.bmb.BoomButtonBuilder;

@RunWith(RobolectricTestRunner.class)
public class NightTalkMainActivityTest {
    /**
     * The pair the call flow asks for, in the order the request is expected to list them.
     */
    private static final String[] PERMS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Resume and ad-show counters are static and would otherwise carry over from earlier
        // tests.
        NightTalkMainActivity.resumeCount = 0;
        StartAppAd.shows = 0;
        Utils.emojiNames = new ArrayList<>();
        Utils.prefs(app).edit().putString(Utils.userName, "Ann").apply();
    }

    private NightTalkMainActivity open() {
        return Robolectric.buildActivity(NightTalkMainActivity.class).setup().get();
    }

    private void accept() {
        // Clearing the first-launch flag marks the policy as accepted, so no policy dialog
        // appears.
        Utils.prefs(app).edit().putBoolean(Utils.FIRST_LAUNCH_KEY, false).apply();
    }

    private static Dialog latest() {
        // Runs posted work so a dialog shown asynchronously is registered; the result is null when
        // none has been shown.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private String startedClass(NightTalkMainActivity home) {
        Intent next;
        // Implicit intents such as shares have no component and are skipped; null means no
        // explicit start is queued.
        do {
            next = shadowOf(home).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void startShowsNameEmojisAndPendingPolicy() throws Exception {
        NightTalkMainActivity home = open();
        assertEquals("Ann", home.displayNameText.getText().toString());
        // reset() left emojiNames empty, so opening must fill it from the emojis asset folder.
        assertEquals(Arrays.asList(app.getAssets().list("emojis")), Utils.emojiNames);
        assertFalse(Utils.emojiNames.isEmpty());
        // With no first-launch flag stored, the policy is still pending and its dialog opens on
        // start.
        assertEquals(app.getString(R.string.privacy_policy), message(latest()));
    }

    @Test
    public void policyIsNotShownOnceAcceptedOrWhenOffline() {
        accept();
        open();
        assertNull(latest());
        // Even with the flag pending, no active network keeps the dialog from showing.
        Utils.prefs(app).edit().putBoolean(Utils.FIRST_LAUNCH_KEY, true).apply();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open();
        assertNull(latest());
    }

    @Test
    public void tapWhilePendingAcceptsThenCallOpensOnceBothPermissionsAreGranted() {
        NightTalkMainActivity home = open();
        // While the policy is pending, the call tap first shows a consent dialog.
        home.tapToCallText.performClick();
        AlertDialog dialog = (AlertDialog) latest();
        assertEquals(app.getString(R.string.alertdialog_content), message(dialog));
        // Accepting clears the pending policy and requests both permissions with code 111, but
        // starts nothing until the result arrives.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(Utils.isPolicyPending(home));
        assertEquals(111, shadowOf(home).getLastRequestedPermission().requestCode);
        assertArrayEquals(PERMS, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertNull(startedClass(home));
        shadowOf(app).grantPermissions(PERMS);
        int ok = PackageManager.PERMISSION_GRANTED;
        // A code 111 result granting both opens the call screen.
        home.onRequestPermissionsResult(111, PERMS, new int[] {ok, ok});
        assertEquals(CallActivity.class.getName(), startedClass(home));
    }

    @Test
    public void acceptedTapNeedsBothPermissions() {
        accept();
        NightTalkMainActivity home = open();
        // With the policy accepted and only the camera granted, the tap asks for both permissions
        // without any dialog.
        shadowOf(app).grantPermissions(PERMS[0]);
        home.tapToCallText.performClick();
        assertNull(latest());
        assertArrayEquals(PERMS, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // One denial in the result leaves the call closed.
        home.onRequestPermissionsResult(111, PERMS, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull(startedClass(home));

        shadowOf(app).grantPermissions(PERMS[1]);
        // Once both are held, the tap opens the call directly.
        home.tapToCallText.performClick();
        assertEquals(CallActivity.class.getName(), startedClass(home));
    }

    @Test
    public void referrerCodesZeroAndTwoMarkItLoaded() {
        NightTalkMainActivity home = open();
        InstallReferrerListener listener = new InstallReferrerListener(home, InstallReferrerClient.newBuilder(home).build());
        // Codes follow InstallReferrerClient's responses: 0 is OK, 1 service unavailable, 2
        // feature not supported; only 1 leaves the loaded flag false, and it is reset before each
        // call so each result stands alone.
        for (int code : new int[] {1, 0, 1, 2}) {
            Utils.setLoaded(app, false);
            listener.onInstallReferrerSetupFinished(code);
            assertEquals(code != 1, Utils.prefs(app).getBoolean(Utils.isLoaded, false));
        }
    }

    @Test
    public void interstitialShowsOnFirstFourthAndSeventhResume() {
        ActivityController<NightTalkMainActivity> home = null;
        // Expected running totals: the ad shows on resumes 1, 4 and 7, every third resume starting
        // from the first.
        int[] shows = {1, 1, 1, 2, 2, 2, 3};
        for (int i = 0; i < shows.length; i++) {
            // A new activity at the fifth resume shows the count lives in the static resumeCount,
            // not in the instance.
            if (i == 0 || i == 4) {
                home = Robolectric.buildActivity(NightTalkMainActivity.class).setup();
            } else {
                home.pause().resume();
            }
            assertEquals("resume " + (i + 1), shows[i], StartAppAd.shows);
        }
    }

    @Test
    public void backAsksBeforeExit() {
        accept();
        NightTalkMainActivity home = open();
        home.onBackPressed();
        Dialog dialog = latest();
        assertEquals("Exit", ((TextView) dialog.findViewById(R.id.txtTileDialog)).getText().toString());
        // The negative button only dismisses; the positive one dismisses and finishes the
        // activity.
        dialog.findViewById(R.id.btnNegative).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        dialog = latest();
        dialog.findViewById(R.id.btnPositive).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }

    private Dialog tapEntry(NightTalkMainActivity home, int index) {
        // Opens the menu, taps the entry built by the builder at index, then returns the newest
        // dialog, which may be one from an earlier tap.
        home.homeMenu.performClick();
        home.homeMenu.boomButtonBuilders.get(index).button().performClick();
        return latest();
    }

    @Test
    public void menuTapShowsFiveEntriesAndSettingsEntryOpensSettings() {
        accept();
        NightTalkMainActivity home = open();
        home.homeMenu.performClick();
        ViewGroup content = home.findViewById(android.R.id.content);
        // The opened menu is added as the last child of the content frame.
        ViewGroup list = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals(5, list.getChildCount());
        for (int i = 0; i < 5; i++) {
            BaseCircleButton entry = (BaseCircleButton) list.getChildAt(i);
            assertEquals(home.getString(home.menuTitles[i]), entry.titleView.getText().toString());
            assertEquals(home.getString(home.menuTexts[i]), entry.textView.getText().toString());
            // Each entry takes its title, text and icon from the same index of the activity's
            // arrays.
            assertEquals(home.menuIcons[i], shadowOf(entry.imageView.getDrawable()).getCreatedFromResId());
        }
        list.getChildAt(1).performClick();
        assertEquals(SettingsActivity.class.getName(), startedClass(home));
    }

    @Test
    public void genderAreaAndMenuEntriesDoTheirActions() {
        accept();
        NightTalkMainActivity home = open();
        home.genderLayout.performClick();
        // The gender area and entry 0 both open the profile screen in edit mode.
        Intent profile = shadowOf(home).getNextStartedActivity();
        tapEntry(home, 0);
        for (Intent edit : new Intent[] {profile, shadowOf(home).getNextStartedActivity()}) {
            assertEquals(PersonalActivity.class.getName(), edit.getComponent().getClassName());
            assertTrue(edit.getBooleanExtra("isEdit", false));
        }
        // Entry 2 reopens the privacy policy.
        assertEquals(app.getString(R.string.privacy_policy), message(tapEntry(home, 2)));

        // Entry 3 with no app able to take a plain-text send shows a one-button notice.
        Dialog none = tapEntry(home, 3);
        assertEquals("No apps found", ((TextView) none.findViewById(R.id.txtTileDialog)).getText().toString());
        assertEquals(View.GONE, none.findViewById(R.id.btnNegative).getVisibility());
        none.findViewById(R.id.btnPositive).performClick();
        assertFalse(none.isShowing());
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = "chat.app";
        chat.activityInfo.name = "chat.app.Share";
        // Registering one target for a plain-text ACTION_SEND makes entry 3 start the share
        // instead.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), chat);
        tapEntry(home, 3);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.valbefen.videocall"));

        // Entry 4 is reopened for each of its three buttons, and every button dismisses it.
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_POSITIVE}) {
            AlertDialog rate = (AlertDialog) tapEntry(home, 4);
            rate.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(rate.isShowing());
        }
        // Across the three taps exactly one store page view was started.
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.valbefen.videocall", store.getDataString());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void circleButtonsBuildAndLayOutToTheirTotalSize() {
        // One builder of each circle button kind, all given the same icon and text.
        BoomButtonBuilder[] builders = {new SimpleCircleButton.SimpleCircleButtonBuilder(),
                new TextInsideCircleButton.TextInsideCircleButtonBuilder(), new TextOutsideCircleButton.TextOutsideCircleButtonBuilder()};
        int any = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (BoomButtonBuilder builder : builders) {
            builder.normalImageRes = R.drawable.ic_share_app;
            builder.normalTextRes = R.string.menu_share_app;
            BaseCircleButton button = builder.create(app);
            // create() keeps the button it made, which button() then returns.
            assertSame(button, builder.button());
            button.measure(any, any);
            button.layout(0, 0, button.getMeasuredWidth(), button.getMeasuredHeight());
            // Laid out at its unconstrained measured size, each button matches its own total width
            // and height.
            assertEquals(button.getTotalWidth(), button.getWidth());
            assertEquals(button.getTotalHeight(), button.getHeight());
            assertEquals(R.drawable.ic_share_app, shadowOf(button.imageView.getDrawable()).getCreatedFromResId());
            // A request made while the fill is gone, which no layout pass answers, holds back none later.
            button.colorView.setVisibility(View.GONE);
            button.colorView.requestLayout();
            button.measure(any, any);
            button.layout(0, 0, button.getMeasuredWidth(), button.getMeasuredHeight());
            button.colorView.setVisibility(View.VISIBLE);
            // Making the fill visible again must leave a new layout request pending on the button.
            assertTrue(button.isLayoutRequested());
            // Only kinds that have a title view show the text as a title.
            if (button.titleView != null) {
                assertEquals(app.getString(R.string.menu_share_app), button.titleView.getText().toString());
            }
        }
    }
}
