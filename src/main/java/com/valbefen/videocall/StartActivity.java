/*
 * Decides where the app opens. With a network it asks the backend, through Retrofit, for the ad
 * list of this package and hands the answer to AdsResponseCallback. Without a network it shows a
 * dialog whose retry runs the same check again. checkVersionAndRoute picks the next screen and
 * closes this one.
 */
package com.valbefen.videocall;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.valbefen.videocall.utils.Utils;

import app.activity.callbacks.AdsResponseCallback;
import app.network.ApiService;
import app.network.RetrofitClient;

/**
 * Launcher: fetches the ad settings, then opens the profile form while no display name is stored,
 * else the home screen. Without a network it says so and offers a retry.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        loadAdSettings();
    }

    public void loadAdSettings() {
        if (Utils.isNetworkAvailable(this)) {
            RetrofitClient.getRetrofit().create(ApiService.class).fetchAdList(getPackageName()).enqueue(new AdsResponseCallback(this));
        } else {
            showNetworkErrorDialog();
        }
    }

    public void checkVersionAndRoute() {
        // Utils.getNickname returns an empty string when no name was ever saved, which sends a new
        // user to PersonalActivity.
        Class<?> next = Utils.getNickname(this).isEmpty() ? PersonalActivity.class : NightTalkMainActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }

    public void showNetworkErrorDialog() {
        // The dialog cannot be cancelled, so it closes only through its buttons: retry, which may
        // show it again while the network is still down, or exit, which finishes the activity.
        new AlertDialog.Builder(this)
                .setTitle(R.string.no_network_title)
                .setMessage(R.string.no_network_message)
                .setCancelable(false)
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadAdSettings();
                    }
                })
                .setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }
}
