// Stand-in for Play Billing's immutable list helper: zzj copies a list into an unmodifiable one.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class zzai {
    public static <T> List<T> zzj(List<T> list) {
        return Collections.unmodifiableList(new ArrayList<>(list));
    }
}
