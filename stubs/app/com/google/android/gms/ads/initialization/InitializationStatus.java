// Stand-in for Google Mobile Ads' initialization status; holds nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
