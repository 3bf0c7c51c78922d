// Stand-in for the Mobile Ads SDK's internal logger: messages go to the Android log (tag "Ads").
package com.google.android.gms.internal.ads;

import android.util.Log;

public class zzcat {
    public static void zze(String message) { Log.i("Ads", message); }

    public static void zzj(String message) { Log.w("Ads", message); }

    public static void zzh(String message, Throwable error) { Log.w("Ads", message, error); }

    public static void zzk(String message, Throwable error) { Log.w("Ads", message, error); }
}
