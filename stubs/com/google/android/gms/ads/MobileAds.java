// Stand-in for the ads service: no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Initialises the ads service for this application id. */
    public static void initialize(Context context, String applicationId) {
    }
}
