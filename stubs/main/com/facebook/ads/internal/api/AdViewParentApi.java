// Stand-in for Audience Network's ad view parent callbacks (the SDK isn't served).
package com.facebook.ads.internal.api;

import android.content.res.Configuration;

public interface AdViewParentApi {
    void onConfigurationChanged(Configuration configuration);
}
