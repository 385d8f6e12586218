// Stand-in for Google Mobile Ads, the pre-20 API (an ad service): the listener of an ad request.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
