// Stand-in for the ads service: no ad is ever served. The video options.
package com.google.android.gms.ads;

public class j {

    public static class a {
        public a a(boolean startMuted) {
            return this;
        }

        public j a() {
            return new j();
        }
    }
}
