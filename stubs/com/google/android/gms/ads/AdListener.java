// Stand-in for the ads service: no ad is ever served. Its callbacks are never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad was closed. */
    public void a() {
    }

    /** An ad was loaded. */
    public void b() {
    }
}
