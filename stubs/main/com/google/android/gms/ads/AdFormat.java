// Stand-in for AdMob's ad formats (the SDK isn't served).
package com.google.android.gms.ads;

public enum AdFormat {
    BANNER
}
