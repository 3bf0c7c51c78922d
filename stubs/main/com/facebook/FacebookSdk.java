// Stand-in for the Facebook SDK's global settings: the running application's context and the app id from the manifest; nothing is sent.
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class FacebookSdk {
    private static boolean autoLogAppEventsEnabled;

    // The real SDK starts itself with the process; the running application is its context.
    public static Context getApplicationContext() {
        Context context = android.app.ActivityThread.currentApplication();
        if (context == null) throw new FacebookException("The SDK has not been initialized");
        return context;
    }

    public static String getApplicationId() {
        try {
            Context context = getApplicationContext();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) { autoLogAppEventsEnabled = enabled; }

    public static boolean getAutoLogAppEventsEnabled() { return autoLogAppEventsEnabled; }

    // The Graph API version the dialog URLs name.
    public static String getGraphApiVersion() { return "v16.0"; }
}
