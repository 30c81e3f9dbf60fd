// Stand-in for the ads service: no ad is ever served. Its callbacks are never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
