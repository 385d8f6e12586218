// Stand-in for Google Mobile Ads, the pre-20 API (an ad service): video options of a native ad.
// No ad plays here, so they govern nothing.
package com.google.android.gms.ads;

public class VideoOptions {
    private VideoOptions() {
    }

    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
