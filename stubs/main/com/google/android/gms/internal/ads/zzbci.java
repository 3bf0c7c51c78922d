// Stand-in for the Mobile Ads SDK's internal flag registry: it loads no flags, so every flag keeps its default.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class zzbci {
    /** The flag that lets the SDK start on a background thread. */
    public static final Object zzkl = new Object();

    public static void zza(Context context) {}
}
