package com.dormetia.base;

/**
 * Callbacks default to no-ops, so subclasses override only those they need.
 */
public abstract class StateListener {
    public void onConnected(){};
    public void onConnecting(){};
    public void onDisconnected(){};
    public void onFail(){};
}
