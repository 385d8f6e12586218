// Stand-in for the AppsFlyer SDK (an attribution service): a deep-link subscriber.
package com.appsflyer.deeplink;

public interface DeepLinkListener {
    void onDeepLinking(DeepLinkResult result);
}
