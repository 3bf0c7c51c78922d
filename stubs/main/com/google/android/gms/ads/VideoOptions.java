// Stand-in for the Mobile Ads video options (see MobileAds).
package com.google.android.gms.ads;

public class VideoOptions {
    private VideoOptions() {}

    public static class Builder {
        public VideoOptions build() { return new VideoOptions(); }
    }
}
