// Stand-in for the Sensors Analytics SDK's start options; it keeps the server URL and flags only.
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {
    final String serverUrl;
    int autoTrackEventType;
    boolean log;

    public SAConfigOptions(String serverUrl) { this.serverUrl = serverUrl; }

    public SAConfigOptions setAutoTrackEventType(int type) { autoTrackEventType = type; return this; }

    public SAConfigOptions enableLog(boolean enable) { log = enable; return this; }

    public SAConfigOptions enableVisualizedAutoTrack(boolean enable) { return this; }

    public SAConfigOptions enableJavaScriptBridge(boolean enable) { return this; }
}
