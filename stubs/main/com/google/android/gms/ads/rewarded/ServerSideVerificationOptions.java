// Stand-in for the Mobile Ads rewarded verification options (see MobileAds).
package com.google.android.gms.ads.rewarded;

public class ServerSideVerificationOptions {
    private final String userId;
    private final String customData;

    private ServerSideVerificationOptions(Builder builder) {
        userId = builder.userId;
        customData = builder.customData;
    }

    public String getUserId() { return userId; }

    public String getCustomData() { return customData; }

    public static class Builder {
        private String userId;
        private String customData;

        public Builder setUserId(String userId) { this.userId = userId; return this; }

        public Builder setCustomData(String customData) { this.customData = customData; return this; }

        public ServerSideVerificationOptions build() { return new ServerSideVerificationOptions(this); }
    }
}
