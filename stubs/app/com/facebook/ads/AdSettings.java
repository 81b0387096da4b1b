// Stand-in for Facebook Audience Network's settings; test devices are not recorded.
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {}

    public static void addTestDevice(String deviceIdHash) {}
}
