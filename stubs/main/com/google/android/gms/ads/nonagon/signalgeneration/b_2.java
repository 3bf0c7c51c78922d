// Stand-in for AdMob's signal generator (the SDK isn't served): ads never fill, so it generates no signals.
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.content.Context;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class b_2 {
    public final Context b;

    public b_2(Context b) {
        this.b = b;
    }

    public Signals M(Context context, Object request, String adFormat, Object extras, Object listener) {
        return new Signals();
    }

    /** The signals of one request: none. */
    public static final class Signals {
        public ListenableFuture<Object> zzc() {
            return Futures.immediateFuture(null);
        }
    }
}
