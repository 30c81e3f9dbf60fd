// Stand-in for the ads service: no ad is ever served. A load fills nothing, so isLoaded() and
// isLoading() stay false.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean isLoading() {
        return false;
    }

    /**
     * Shows nothing, where the library would display a loaded ad.
     */
    public void show() {
    }
}
