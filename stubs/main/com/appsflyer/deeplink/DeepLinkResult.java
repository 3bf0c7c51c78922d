// Stand-in for the AppsFlyer SDK's deep link result; null when no link was found.
package com.appsflyer.deeplink;

public class DeepLinkResult {
    private final DeepLink deepLink;

    public DeepLinkResult(DeepLink deepLink) { this.deepLink = deepLink; }

    public DeepLink getDeepLink() { return deepLink; }
}
