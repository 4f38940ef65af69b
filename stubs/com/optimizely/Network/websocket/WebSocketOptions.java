/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): the options of a web socket connection. */
package com.optimizely.Network.websocket;

public class WebSocketOptions {
    public int socketConnectTimeout = 6000;
}
