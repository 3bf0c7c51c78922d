// Stand-in for Play core's app update service holder (shrunk name), built from the app context.
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class d_2 {
    public final Context a;

    public d_2(Context a) {
        this.a = a;
    }
}
