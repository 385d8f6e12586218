package com.dormetia.base;

import com.dormetia.base.model.CountryServerNodeModel;

/**
 * Connects to a server node and reports progress through the listener set here.
 */
public interface Client {
    void disconnect();
    void connect(CountryServerNodeModel countryServerNodeModel);
    void stopForeground();
    void setStateListener(StateListener stateListener);
}
