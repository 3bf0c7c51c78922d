// Stand-in for the Facebook SDK's app settings fetched from the Graph API: there is no Graph server here, so no settings are known.
package com.facebook.internal;

public class FetchedAppSettingsManager {
    public static FetchedAppSettings queryAppSettings(String applicationId, boolean forceRequery) {
        return null;
    }
}
