// Stand-in for the ads service: no ad is ever served. An empty banner view.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing, so the banner stays empty.
     */
    public void loadAd(AdRequest request) {
    }
}
