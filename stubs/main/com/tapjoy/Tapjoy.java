// Stand-in for the Tapjoy SDK: it never connects, so placements report a failed request and no offer wall shows.
package com.tapjoy;

import android.content.Context;
import java.util.Hashtable;

public class Tapjoy {
    public static boolean isConnected() { return false; }

    public static void setDebugEnabled(boolean enabled) {}

    public static boolean connect(Context context, String sdkKey, Hashtable<String, ?> flags, TJConnectListener listener) {
        if (listener != null) listener.onConnectFailure();
        return false;
    }

    public static void setUserID(String userId, TJSetUserIDListener listener) {
        if (listener != null) listener.onSetUserIDFailure("not connected");
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }
}
