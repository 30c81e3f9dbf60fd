// Stand-in for the ads service: no ad is ever served. This video controller never has a video.
package com.google.android.gms.ads;

public class i {

    /** The video callbacks. */
    public abstract static class a {
        public void a() {
        }
    }

    public void a(a callbacks) {
    }

    /** Whether the ad has video content. */
    public boolean b() {
        return false;
    }
}
