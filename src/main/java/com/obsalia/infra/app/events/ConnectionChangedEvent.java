/*
 * Event object carrying one flag for the new connection state.
 */
package com.obsalia.infra.app.events;

public class ConnectionChangedEvent {

    public boolean connected;

    public ConnectionChangedEvent(boolean connected) {
        this.connected = connected;
    }
}
