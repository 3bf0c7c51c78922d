// Stand-in for the Mobile Ads SDK's threading flags (see zzbci): background start is off.
package com.google.android.gms.internal.ads;

public class zzbdz {
    public static final Flag zza = new Flag();
    public static final Flag zzb = new Flag();

    public static class Flag {
        public Object zze() { return Boolean.FALSE; }
    }
}
