// Stand-in for AdMob's internal future supplier (the SDK isn't served).
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.ListenableFuture;

public interface zzfyz {
    ListenableFuture<?> zza();
}
