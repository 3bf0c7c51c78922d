// Stand-in for the Sensors Analytics SDK's device id helpers.
package com.sensorsdata.analytics.android.sdk.util;

import android.content.Context;
import android.provider.Settings;

public class SensorsDataUtils {
    public static String getIdentifier(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isValidAndroidId(String androidId) {
        return androidId != null && !androidId.isEmpty() && !"9774d56d682e549c".equals(androidId) && !androidId.matches("0+");
    }
}
