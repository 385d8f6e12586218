// Stand-in for the AppsFlyer SDK (an attribution service): the answer to a deep-link subscriber,
// which here is always that no deep link was found.
package com.appsflyer.deeplink;

public class DeepLinkResult {
    public enum Status {
        NOT_FOUND
    }

    public Status getStatus() {
        return Status.NOT_FOUND;
    }

    public DeepLink getDeepLink() {
        return null;
    }
}
