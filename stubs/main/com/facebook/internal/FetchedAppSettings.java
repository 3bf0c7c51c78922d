// Stand-in for the Facebook SDK's fetched app settings (see FetchedAppSettingsManager).
package com.facebook.internal;

public class FetchedAppSettings {
    private final String restrictiveDataSetting;

    public FetchedAppSettings(String restrictiveDataSetting) { this.restrictiveDataSetting = restrictiveDataSetting; }

    public String getRestrictiveDataSetting() { return restrictiveDataSetting; }
}
