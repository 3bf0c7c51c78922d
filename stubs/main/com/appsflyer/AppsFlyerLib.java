// Stand-in for the AppsFlyer SDK: events are logged (tag "AppsFlyer"); with no attribution server, conversion data fails and no deep link is found.
package com.appsflyer;

import android.content.Context;
import android.util.Log;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private AppsFlyerConversionListener conversionListener;
    private DeepLinkListener deepLinkListener;
    private boolean started;

    public static AppsFlyerLib getInstance() { return instance; }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        conversionListener = listener;
        return this;
    }

    /**
     * Fails conversion data and reports no deep link at once, contacting no server.
     */
    public void start(Context context) {
        started = true;
        if (conversionListener != null) conversionListener.onConversionDataFail("attribution server unavailable");
        if (deepLinkListener != null) deepLinkListener.onDeepLinking(new DeepLinkResult(null));
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
        deepLinkListener = listener;
        if (started) listener.onDeepLinking(new DeepLinkResult(null));
    }

    /**
     * Only logs the event; nothing is sent.
     */
    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i("AppsFlyer", "logEvent " + eventName + " " + eventValues);
    }
}
