/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): a web socket connection. */
package com.optimizely.Network.websocket;

import java.net.URI;

public interface WebSocket {
    /** Told of the messages that come in. */
    interface ConnectionHandler {
    }

    void connect(URI uri, ConnectionHandler handler, WebSocketOptions options) throws WebSocketException;

    boolean isConnected();

    void sendTextMessage(String text);
}
