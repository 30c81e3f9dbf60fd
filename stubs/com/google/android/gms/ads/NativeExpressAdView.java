// Stand-in for the ads service: no ad is ever served. An empty native ad view.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {
    private final i videoController = new i();

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoOptions(j options) {
    }

    public i getVideoController() {
        return videoController;
    }

    public void setAdListener(AdListener listener) {
    }

    /** Loads an ad. */
    public void a(AdRequest request) {
    }

    /** Resume. */
    public void a() {
    }

    /** Pause. */
    public void b() {
    }

    /** Destroy. */
    public void c() {
    }
}
