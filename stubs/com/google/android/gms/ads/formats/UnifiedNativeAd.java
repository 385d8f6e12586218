// Stand-in for Google Mobile Ads, the pre-20 API (an ad service): a loaded native ad's assets,
// and the listener that receives one. The stand-in's loader never fills, so it makes none.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
