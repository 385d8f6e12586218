// Stand-in for Firebase In-App Messaging (a service that needs Google's servers and a project's
// keys): the members the app calls. No campaign ever arrives here, so there is nothing to suppress.
package com.google.firebase.inappmessaging;

public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging instance = new FirebaseInAppMessaging();

    public static FirebaseInAppMessaging getInstance() {
        return instance;
    }

    public void setMessagesSuppressed(Boolean suppressed) {
    }
}
