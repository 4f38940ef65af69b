/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): the socket to the editor, used only in edit mode. */
package com.optimizely.Network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.optimizely.Network.websocket.WebSocket;
import com.optimizely.Optimizely;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptimizelySocket implements WebSocket.ConnectionHandler {

    /** Handles one type of editor message. */
    public interface Listener {
    }

    public final String token;
    public final String deviceId;
    public final Optimizely optimizely;
    public WebSocket connection;
    private final Map<String, List<Listener>> listeners = new HashMap<>();
    private final List<String> buffered = new ArrayList<>();
    private final Gson gson = new Gson();

    public OptimizelySocket(String token, String deviceId, Optimizely optimizely) {
        this.token = token;
        this.deviceId = deviceId;
        this.optimizely = optimizely;
    }

    public void addListener(String type, Listener listener) {
        List<Listener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        list.add(listener);
    }

    /** Sends the message, or throws IllegalStateException when the socket is not connected. */
    public void send(Map<String, Object> message) {
        sendText(gson.toJson(message));
    }

    public void send(JsonObject message) {
        sendText(message.toString());
    }

    private void sendText(String text) {
        if (connection == null || !connection.isConnected()) {
            throw new IllegalStateException("Socket not connected");
        }
        connection.sendTextMessage(text);
    }

    public void sendBuffered() throws IOException {
        List<String> messages;
        synchronized (buffered) {
            messages = new ArrayList<>(buffered);
            buffered.clear();
        }
        for (String message : messages) {
            sendText(message);
        }
    }

    public void flush() {
        synchronized (buffered) {
            buffered.clear();
        }
    }
}
