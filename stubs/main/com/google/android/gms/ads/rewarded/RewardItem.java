// Stand-in for the Mobile Ads reward item (see MobileAds).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
