/*
 * Runs the home screen. It loads the saved nickname. When a network is available it may show the
 * privacy policy and start an install-referrer lookup. It fills the shared emoji list from assets
 * and builds one boom-menu button per piece of the menu's place layout. Tapping the call text
 * either asks the user to accept the pending policy or goes through connect(), which opens
 * CallActivity only once camera and microphone permissions are held; onRequestPermissionsResult
 * forwards the grant so EasyPermissions can rerun connect(). Back press shows a full-screen exit
 * dialog with a native ad, and a static resume counter spaces out StartAppAd.showAd calls.
 */
package com.valbefen.videocall;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.installreferrer.api.InstallReferrerClient;
import com.nightonke.boommenu.BoomMenuButton;
import com.valbefen.videocall.utils.Utils;
import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.adsbase.StartAppAd;

import app.activity.callbacks.ClearPrefsClickListener;
import app.activity.callbacks.CancelDialogListener;
import app.activity.callbacks.DismissAndFinishListener;
import app.activity.callbacks.DismissDialogListener;
import app.activity.callbacks.CloseDialogListener;
import app.activity.callbacks.InstallReferrerListener;
import app.activity.callbacks.NativeAdActivity;
import app.ads.CancelClickListener;
import app.ads.DismissClickListener;
import app.ads.PlayStoreClickListener;
import app.ui.bmb.BaseCircleButton;
import app.ui.bmb.BoomButtonBuilder;
import app.ui.bmb.HamButton;
import app.ui.bmb.OnBMClickListener;
import app.ui.color.ColorableView;

import java.util.ArrayList;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class NightTalkMainActivity extends NativeAdActivity {

    public BoomMenuButton homeMenu;
    public TextView displayNameText, tapToCallText, waitingMessageText;
    public LinearLayout genderLayout;
    /**
     * Three parallel arrays indexed by menu position: entry i of titles, texts and icons goes to
     * the same button, and the click handler's branches follow the same order (0 profile edit, 1
     * settings, 2 privacy policy, 3 share, 4 rate). The loop in onCreate reads indexes 0 up to the
     * menu's piece count, so that count must not exceed 5 or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    public int[] menuTitles = {R.string.menu_edit_profile, R.string.menu_call_settings, R.string.menu_privacy, R.string.menu_share_app, R.string.menu_rate_app};
    public int[] menuTexts = {R.string.edit_profile_text, R.string.call_settings_text, R.string.privacy_text, R.string.share_text, R.string.rate_text};
    public int[] menuIcons = {R.drawable.ic_male_icon, R.drawable.ic_call_settings, R.drawable.ic_privacy_policy, R.drawable.ic_share_app, R.drawable.ic_rate_us};

    /**
     * Static, so the count outlives a recreated activity and is shared by every instance in the
     * process.
     */
    public static int resumeCount = 0;

    /**
     * Static entry point used by the tap handler; it only forwards to the private connect() on the
     * given instance.
     */
    public static void connectActivity(NightTalkMainActivity context){

        context.connect();
    }

    /**
     * The annotation and the request code passed to requestPermissions are both 111.
     * EasyPermissions uses that match to call this method again once every permission in perms is
     * granted, so the user reaches CallActivity without tapping a second time. Changing one number
     * without the other breaks that automatic retry.
     */
    @AfterPermissionGranted(111)
    private void connect() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // Both CAMERA and RECORD_AUDIO must be held; if either is missing, the whole set is
        // requested again.
        if (EasyPermissions.hasPermissions(this, perms)) {
            Intent intent = new Intent(this, CallActivity.class);
            startActivity(intent);
        } else {

            //request permissions
            EasyPermissions.requestPermissions(this, "Need some permissions", 111, perms);
        }
    }

    @Override
    public void onBackPressed() {
        // StartAppAd sees the back press first. super.onBackPressed() is never called, so the back
        // key alone does not close the activity; it only opens the dialog below.
        StartAppAd.onBackPressed(this);

        Dialog dialog = new Dialog(this, R.style.AdsDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cust_dialouge_layout);
        // Not cancelable, so neither back nor an outside tap closes the dialog; only its two
        // buttons act on it.
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView titleText = (TextView) dialog.findViewById(R.id.txtTileDialog);
        TextView msgText = (TextView) dialog.findViewById(R.id.txtMessageDialog);
        Button negativeBtn = (Button) dialog.findViewById(R.id.btnNegative);
        Button positiveBtn = (Button) dialog.findViewById(R.id.btnPositive);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linearAdsBanner);
        // The native ad is placed in the dialog's banner container through showNativeAd, inherited
        // from NativeAdActivity.
        showNativeAd(linearLayout, this);
        titleText.setText("Exit");
        msgText.setText("Are you sure want to exit from app?");
        positiveBtn.setText("Yes");
        negativeBtn.setText("No");
        positiveBtn.setOnClickListener(new DismissAndFinishListener(this, dialog));
        negativeBtn.setOnClickListener(new CloseDialogListener(this, dialog));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise Android throws an
        // AndroidRuntimeException; the fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.night_talk_main_activity);

        homeMenu = (BoomMenuButton) findViewById(R.id.bmbHomeMenu);
        ImageView avatarImg = (ImageView) findViewById(R.id.imgGenderType);
        displayNameText = (TextView) findViewById(R.id.txtDisplayName);
        genderLayout = (LinearLayout) findViewById(R.id.linGender);
        tapToCallText = (TextView) findViewById(R.id.txtTapToCall);
        waitingMessageText = (TextView) findViewById(R.id.txtWaitingMessage);

        // status is read once here. The policy is shown at startup only when it is pending and a
        // network is available, so an offline start skips it until the next check.
        boolean status = Utils.isPolicyPending(this);
        String displayName = Utils.getNickname(this);
        int gender = getSharedPreferences(Utils.prefsName, Context.MODE_PRIVATE).getInt(Utils.userGender, 1);
        if (Utils.isNetworkAvailable(this) && status) {
            Utils.showPrivacyPolicy(this);
        }

        displayNameText.setText(displayName);
        // While this flag is false and a network is available, every onCreate starts a new
        // referrer connection.
        boolean isLoaded = getSharedPreferences(Utils.prefsName, Context.MODE_PRIVATE).getBoolean(Utils.isLoaded, false);
        if (Utils.isNetworkAvailable(this) && !isLoaded) {
            // A new client is built for each lookup and passed to the listener together with this
            // activity, so the listener has both when the connection reports back.
            InstallReferrerClient mReferrerClient = InstallReferrerClient.newBuilder(NightTalkMainActivity.this).build();
            InstallReferrerListener referrerListener = new InstallReferrerListener(NightTalkMainActivity.this, mReferrerClient);
            mReferrerClient.startConnection(referrerListener);
        }

        // Replaces the shared emoji list with the file names under assets/emojis. If list()
        // throws, Utils.emojiNames keeps its earlier value, because the assignment comes after
        // that call.
        try {
            // list() returns names relative to the emojis folder; an empty folder leaves
            // Utils.emojiNames as an empty list.
            String[] imageNames = this.getAssets().list("emojis");
            Utils.emojiNames = new ArrayList<String>();
            for(int i=0; i<imageNames.length;i++){
                Utils.emojiNames.add(imageNames[i]);
            }
            int sizeOfEmojis  = Utils.emojiNames.size();

        } catch (Exception e) {
            e.printStackTrace();
        }

        tapToCallText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The policy state is read again at tap time instead of reusing status, so an
                // acceptance made after onCreate is picked up.
                if (Utils.isPolicyPending(NightTalkMainActivity.this)) {
                    new AlertDialog.Builder(NightTalkMainActivity.this)
                            .setTitle(getResources().getString(R.string.app_name))
                            .setMessage(getResources().getString(R.string.alertdialog_content))
                            .setCancelable(false)
                            .setIcon(R.drawable.ic_report_uer)
                            .setPositiveButton(getResources().getString(R.string.accept_process), new ClearPrefsClickListener(NightTalkMainActivity.this))
                            .show();
                } else {
                    connectActivity(NightTalkMainActivity.this);
                }
            }
        });

        // Same destination as menu entry 0: PersonalActivity with isEdit set, which makes it
        // prefill the saved name and gender.
        genderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startIntent = new Intent(NightTalkMainActivity.this, PersonalActivity.class);
                startIntent.putExtra("isEdit", true);
                startActivity(startIntent);
            }
        });


        // One builder per piece of the menu's place layout; a five-piece layout, for example, uses
        // indexes 0 to 4 of the three arrays.
        for (int i = 0; i < homeMenu.getPiecePlaceEnum().pieceNumber(); i++) {
            // Each setting is written straight to the builder; a button already bound to it is updated as well
            BoomButtonBuilder builder = new HamButton.Builder();
            int icon = menuIcons[i];
            // Each guarded block sets the builder field and, if builder.button() returns a bound
            // button, copies the value there and refreshes either the highlighted or the normal
            // look, according to the button's highlighted flag.
            if (builder.normalImageRes != icon) {
                builder.normalImageRes = icon;
                BaseCircleButton boomButton = builder.button();
                if (boomButton != null) {
                    boomButton.normalImageRes = icon;
                    if (boomButton.highlighted) {
                        boomButton.toHighlightedImage();
                    } else {
                        boomButton.toNormalImage();
                    }
                }
            }
            int title = menuTitles[i];
            if (builder.normalTextRes != title) {
                builder.normalTextRes = title;
                BaseCircleButton boomButton = builder.button();
                if (boomButton != null) {
                    boomButton.normalTextRes = title;
                    if (boomButton.highlighted) {
                        boomButton.toHighlightedText();
                    } else {
                        boomButton.toNormalText();
                    }
                }
            }
            int text = menuTexts[i];
            if (builder.subNormalTextRes != text) {
                builder.subNormalTextRes = text;
                BaseCircleButton boomButton = builder.button();
                if (boomButton != null) {
                    boomButton.subNormalTextRes = text;
                    if (boomButton.highlighted) {
                        boomButton.toHighlightedSubText();
                    } else {
                        boomButton.toNormalSubText();
                    }
                }
            }
            // index picks the action, and its branches follow the order of menuTitles.
            builder.onBMClickListener = new OnBMClickListener() {

                @Override
                public void onBoomButtonClick(int index) {
                    if (index == 0) {
                        Intent startIntent = new Intent(NightTalkMainActivity.this, PersonalActivity.class);
                        startIntent.putExtra("isEdit", true);
                        startActivity(startIntent);
                    } else if (index == 1) {
                        Intent startIntent = new Intent(NightTalkMainActivity.this, SettingsActivity.class);
                        startActivity(startIntent);
                    } else if (index == 2) {
                        Utils.showPrivacyPolicy(NightTalkMainActivity.this);
                    } else if (index == 3) {
                        Intent whatsappIntent = new Intent();
                        whatsappIntent.setAction(Intent.ACTION_SEND);
                        // The share text is the app name followed by a Google Play store link
                        // built from this app's package name.
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)+" app install from this link https://play.google.com/store/apps/details?id=" + getPackageName());
                        whatsappIntent.setType("text/plain");
                        // Checks that at least one app accepts a plain-text ACTION_SEND. Without
                        // this check, startActivity would throw ActivityNotFoundException when no
                        // app can take the share.
                        if (getPackageManager().queryIntentActivities(whatsappIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                            startActivity(whatsappIntent);
                        } else {
                            Dialog dialog = new Dialog(NightTalkMainActivity.this, R.style.AdsDialog);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.cust_dialouge_layout);
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            TextView titleText = (TextView) dialog.findViewById(R.id.txtTileDialog);
                            TextView msgText = (TextView) dialog.findViewById(R.id.txtMessageDialog);
                            Button negativeBtn = (Button) dialog.findViewById(R.id.btnNegative);
                            Button positiveBtn = (Button) dialog.findViewById(R.id.btnPositive);
                            LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linearAdsBanner);
                            showNativeAd(linearLayout, NightTalkMainActivity.this);
                            // This variant shows only the Ok button; the No button is hidden but
                            // still gets its text and listener.
                            negativeBtn.setVisibility(View.GONE);
                            titleText.setText("No apps found");
                            msgText.setText("There is no app availalbe for this task. Please install apps first to perform this action!");
                            positiveBtn.setText("Ok");
                            negativeBtn.setText("No");
                            positiveBtn.setOnClickListener(new DismissDialogListener(NightTalkMainActivity.this, dialog));
                            negativeBtn.setOnClickListener(new CancelDialogListener(NightTalkMainActivity.this, dialog));
                        }
                    } else if (index == 4) {
                        AlertDialog.Builder adLaterRateDialog = new AlertDialog.Builder(NightTalkMainActivity.this);
                        adLaterRateDialog.setTitle(getResources().getString(R.string.menu_rate_app));
                        adLaterRateDialog.setMessage(getResources().getString(R.string.rate_description));
                        // Three choices: the positive button goes through PlayStoreClickListener,
                        // and the negative and neutral buttons get the dismiss and cancel
                        // listeners.
                        adLaterRateDialog.setPositiveButton(getResources().getString(R.string.rat_click), new PlayStoreClickListener(NightTalkMainActivity.this));
                        adLaterRateDialog.setNegativeButton(getResources().getString(R.string.nothanks_click), new DismissClickListener());
                        adLaterRateDialog.setNeutralButton(getResources().getString(R.string.later_click), new CancelClickListener());
                        adLaterRateDialog.show();
                    }
                }
            };
            // Colour changes on a bound button only show after updateColors(), which is why each
            // colour block below ends with that call.
            if (builder.highlightedColor != Color.WHITE) {
                builder.highlightedColor = Color.WHITE;
                BaseCircleButton boomButton = builder.button();
                if (boomButton != null) {
                    boomButton.highlightedColor = Color.WHITE;
                    boomButton.updateColors();
                }
            }
            if (builder.unableColor != Color.WHITE) {
                builder.unableColor = Color.WHITE;
                BaseCircleButton boomButton = builder.button();
                if (boomButton != null) {
                    boomButton.unableColor = Color.WHITE;
                    boomButton.updateColors();
                }
            }
            // Resolves the colour resource to an ARGB int before the comparison with the builder's
            // current value.
            int pieceNormalColor = getResources().getColor(R.color.semi_transparent);
            if (builder.normalColor != pieceNormalColor) {
                builder.normalColor = pieceNormalColor;
                BaseCircleButton boomButton = builder.button();
                if (boomButton != null) {
                    boomButton.normalColor = pieceNormalColor;
                    boomButton.updateColors();
                }
            }
            // builder.pieceColor is an Integer and may be null, so it is checked for null before
            // unboxing to avoid a NullPointerException.
            Integer pieceColor = builder.pieceColor;
            if (pieceColor == null || pieceColor.intValue() != Color.WHITE) {
                builder.pieceColor = Color.WHITE;
                BaseCircleButton boomButton = builder.button();
                if (boomButton != null) {
                    boomButton.pieceColor = Color.WHITE;
                }
                // A piece attached to the builder is recoloured directly as well, in addition to
                // the bound button's pieceColor.
                ColorableView piece = builder.piece;
                if (piece != null) {
                    piece.setColor(Color.WHITE);
                }
            }
            if (builder.normalTextColor != Color.BLACK) {
                builder.normalTextColor = Color.BLACK;
                BaseCircleButton boomButton = builder.button();
                if (boomButton != null) {
                    boomButton.normalTextColor = Color.BLACK;
                    if (boomButton.highlighted) {
                        boomButton.toHighlightedText();
                    } else {
                        boomButton.toNormalText();
                    }
                }
            }
            if (builder.subNormalTextColor != Color.BLACK) {
                builder.subNormalTextColor = Color.BLACK;
                BaseCircleButton boomButton = builder.button();
                if (boomButton != null) {
                    boomButton.subNormalTextColor = Color.BLACK;
                    if (boomButton.highlighted) {
                        boomButton.toHighlightedSubText();
                    } else {
                        boomButton.toNormalSubText();
                    }
                }
            }
            // Text sizes are set on the builder only, with no bound-button refresh like the fields
            // above.
            builder.textSize = 20;
            builder.subTextSize = 14;
            // The builder list grows by one entry per pass, and rebuildButtons() runs after each
            // add. With n pieces the menu is rebuilt n times, and the last call sees every builder
            // added here.
            homeMenu.boomButtonBuilders.add(builder);
            homeMenu.rebuildButtons();
        }


        // The Mrec banner is added only when a network is available. Any exception, such as a
        // missing container in the layout, is printed and ignored so onCreate still finishes.
        if (Utils.isNetworkAvailable(this))
        {
            try {
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearAdsBanner);
                Mrec mrecAd = new Mrec(this);
                linearLayout.addView(mrecAd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Trace from 0: the first resume shows the ad and leaves 1, the next two leave 2 and 3,
        // and the fourth resets 3 to 0, shows the ad and leaves 1. So the ad appears on the 1st,
        // 4th, 7th and later resumes of this kind.
        if (resumeCount == 3) {
            resumeCount = 0;
        }
        if (resumeCount == 0) {
            StartAppAd.showAd(this);
        }
        ++resumeCount;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers the
        // @AfterPermissionGranted(111) rerun of connect().
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onDestroy() {
        // The ad objects are static fields in Utils and either may be null, so each is checked
        // before destroy().
        if (Utils.admobAd != null) {
            Utils.admobAd.destroy();
        }
        if (Utils.facebookAd != null) {
            Utils.facebookAd.destroy();
        }
        super.onDestroy();
    }
}
