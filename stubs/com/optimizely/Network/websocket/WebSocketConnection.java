/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): a web socket connection; no editor server is reachable from the app, so connecting fails. */
package com.optimizely.Network.websocket;

import com.optimizely.Optimizely;

import java.net.URI;

public class WebSocketConnection implements WebSocket {
    final Optimizely optimizely;

    public WebSocketConnection(Optimizely optimizely) {
        this.optimizely = optimizely;
    }

    @Override
    public void connect(URI uri, ConnectionHandler handler, WebSocketOptions options) throws WebSocketException {
        throw new WebSocketException("No editor server at " + uri.getHost());
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public void sendTextMessage(String text) {
        throw new IllegalStateException("Not connected");
    }
}
