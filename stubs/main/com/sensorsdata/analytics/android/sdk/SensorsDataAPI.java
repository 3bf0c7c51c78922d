// Stand-in for the Sensors Analytics SDK's SensorsDataAPI: events and profiles are logged (tag "SensorsData"), nothing is sent.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;
import org.json.JSONObject;

public class SensorsDataAPI {
    private static SensorsDataAPI instance;
    private final JSONObject superProperties = new JSONObject();
    private SensorsDataDynamicSuperProperties dynamicSuperProperties;
    private SensorsDataTrackEventCallBack trackEventCallBack;
    private String distinctId;
    private String loginId;

    public static synchronized SensorsDataAPI sharedInstance() {
        if (instance == null) instance = new SensorsDataAPI();
        return instance;
    }

    /**
     * The context and options are ignored here, unlike the SDK, which sets itself up from them
     * (server URL, autotrack type, logging).
     */
    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        sharedInstance();
    }

    public void identify(String distinctId) { this.distinctId = distinctId; }

    public void login(String loginId) { this.loginId = loginId; }

    public void registerSuperProperties(JSONObject properties) {
        try {
            for (java.util.Iterator<String> it = properties.keys(); it.hasNext(); ) {
                String key = it.next();
                superProperties.put(key, properties.get(key));
            }
        } catch (org.json.JSONException ignored) {
        }
    }

    public void registerDynamicSuperProperties(SensorsDataDynamicSuperProperties properties) {
        dynamicSuperProperties = properties;
    }

    public void setTrackEventCallBack(SensorsDataTrackEventCallBack callBack) { trackEventCallBack = callBack; }

    public void track(String eventName) { track(eventName, null); }

    public void track(String eventName, JSONObject properties) {
        try {
            JSONObject event = new JSONObject(superProperties.toString());
            if (dynamicSuperProperties != null) {
                JSONObject dynamic = dynamicSuperProperties.getDynamicSuperProperties();
                if (dynamic != null) {
                    for (java.util.Iterator<String> it = dynamic.keys(); it.hasNext(); ) {
                        String key = it.next();
                        event.put(key, dynamic.get(key));
                    }
                }
            }
            if (properties != null) {
                for (java.util.Iterator<String> it = properties.keys(); it.hasNext(); ) {
                    String key = it.next();
                    event.put(key, properties.get(key));
                }
            }
            if (trackEventCallBack != null && !trackEventCallBack.onTrackEvent(eventName, event)) return;
            // Events are only written to the log; the SDK would store them and send them to the
            // server.
            Log.i("SensorsData", "track " + eventName + " " + (loginId != null ? loginId : distinctId) + " " + event);
        } catch (org.json.JSONException e) {
            Log.w("SensorsData", e);
        }
    }

    public void trackAppInstall() { track("$AppInstall", null); }

    /**
     * This is empty here, while in the SDK it turns on automatic page-view events for fragments.
     */
    public void trackFragmentAppViewScreen() {}

    public void profileSet(JSONObject properties) {
        Log.i("SensorsData", "profileSet " + (loginId != null ? loginId : distinctId) + " " + properties);
    }

    public void profileSetOnce(JSONObject properties) {
        Log.i("SensorsData", "profileSetOnce " + (loginId != null ? loginId : distinctId) + " " + properties);
    }
}
