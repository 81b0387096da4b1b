/*
 * Application class that sets up multidex support, then stores static references to itself and its
 * context. After that it initializes the Facebook Audience Network, Google Mobile Ads, OneSignal
 * and StartApp SDKs once, at process start.
 */
package com.valbefen.videocall;

import android.content.Context;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.onesignal.OneSignal;
import com.startapp.sdk.adsbase.StartAppSDK;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class MyApplication extends MultiDexApplication {

    public static MyApplication instance;
    public static Context appContext;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing multidex here, before onCreate, lets classes in secondary dex files load on
        // older devices.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before SDK setup so other code can reach the application context from static fields.
        instance = this;
        appContext = getApplicationContext();
        AudienceNetworkAds.initialize(this);


        // The completion listener is empty, so nothing waits for ad initialization to finish.
        MobileAds.initialize(MyApplication.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");


        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_APP_ID");
        StartAppSDK.init(this ,"YOUR_STARTAPP_APP_ID" , false);
    }
}
