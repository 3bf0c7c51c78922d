// Stand-in for Play services' advertising id client: without Play services there is no id, and the lookup fails as the real one does.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import java.io.IOException;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Google Play services not available");
    }

    public static final class Info {
        private final String id;

        public Info(String id) { this.id = id; }

        public String getId() { return id; }
    }
}
