// Stand-in for the AppsFlyer SDK (an attribution service): a deep link's values, as the app reads
// them. This stand-in never finds a deep link, so none is made.
package com.appsflyer.deeplink;

public interface DeepLink {
    String getDeepLinkValue();

    String getStringValue(String key);
}
