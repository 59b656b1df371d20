/*
 * A WebSocket client speaking the RFC 6455 protocol whose lifecycle callbacks only write an
 * error-level log line. Subclasses override onMessage and onOpen to act on traffic.
 */
package com.mirivex.ui.activity.OnLineVideo.video.im;

import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

public class JWebSocketClient extends WebSocketClient {
    public JWebSocketClient(URI serverUri) {
        // Draft_6455 selects the RFC 6455 handshake and framing.
        super(serverUri,new Draft_6455());
    }

    @Override
    public void onError(Exception ex) {
        Log.e("JWebSocketClient", "onError()");
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.e("JWebSocketClient", "onClose()");
    }

    @Override
    public void onMessage(String message) {
        // The received text is neither logged nor delivered here; only the callback name is
        // logged.
        Log.e("JWebSocketClient", "onMessage()");
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        Log.e("JWebSocketClient", "onOpen()");
    }

}
