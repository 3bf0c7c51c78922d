// Stand-in for the Facebook SDK's URI builder (Utility.buildUri): an https URI on the authority and path, the bundle as its query.
package com.facebook.internal;

import android.net.Uri;
import android.os.Bundle;

public class r0_2 {
    public static Uri b(Bundle params, String authority, String path) {
        Uri.Builder builder = new Uri.Builder().scheme("https").authority(authority).path(path);
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (value != null) builder.appendQueryParameter(key, value.toString());
            }
        }
        return builder.build();
    }
}
