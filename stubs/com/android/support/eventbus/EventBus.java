// Stand-in for the private com.android.support library: its event bus. No class of the app
// subscribes, so a posted event reaches nobody.
package com.android.support.eventbus;

public class EventBus {
    public static void post(int what, Object data) {
    }
}
