// Stand-in for a Mobile Ads SDK internal hook that the shrinker merged into the app's receiver; the SDK isn't served, so it does nothing.
package com.google.android.gms.internal.ads;

public class zzcas {
    public static void zzi() {
    }
}
