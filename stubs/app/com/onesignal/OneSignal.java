// Stand-in for the OneSignal push-notification SDK; nothing is registered or sent.
package com.onesignal;

import android.content.Context;

public final class OneSignal {
    private OneSignal() {}

    public static void initWithContext(Context context) {
    }

    public static void setAppId(String appId) {
    }
}
