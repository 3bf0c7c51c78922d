// Stand-in for the Google Mobile Ads SDK (package com.google.android.gms.ads): there is no ad server here, so every ad request ends with "no fill".
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {}
}
