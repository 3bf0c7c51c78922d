// Stand-in for the Mobile Ads SDK's background executors.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class zzcai {
    public static final Executor zza = Executors.newSingleThreadExecutor();
    public static final Executor zzb = Executors.newSingleThreadExecutor();
}
