package com.valbefen.videocall;

import android.content.Context;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.startapp.sdk.adsbase.StartAppSDK;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import h.c.b.d.a.o_2;
import h.c.b.d.a.y.b;
import h.c.b.d.a.y.c;
import h.g.p2;

/**
 * Application class that sets up the ad and SDK clients once per process.
 */
public class MyApplication extends MultiDexApplication {

    public static MyApplication instance;
    public static Context appContext;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs during attachBaseContext, before onCreate and before any SDK setup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set before any SDK starts, so code they trigger can already reach it.
        instance = this;
        appContext = getApplicationContext();
        AudienceNetworkAds.initialize(this);


        // The initialization result is ignored. Nothing here waits for it before ads are
        // requested.
        o_2.p(MyApplication.this, new c() {
            @Override
            public void a(b initializationStatus) {
            }
        });

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");


        p2.x(this);
        p2.K("YOUR_APP_ID");
        StartAppSDK.init(this ,"YOUR_STARTAPP_APP_ID" , false);
    }
}
