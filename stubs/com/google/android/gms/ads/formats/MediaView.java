// Stand-in for Google Mobile Ads, the pre-20 API (an ad service): the view of a native ad's main
// image or video. No ad is served here, so it stays empty.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
