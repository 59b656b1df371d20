package com.mirivex.ui.activity.OnLineVideo.video.im;

import android.util.Log;

import i.b.f.a_2;
import i.b.g.b_2;
import i.b.l.h_2;

import java.net.URI;

/**
 * Base client that only logs each callback; the service overrides message and open handling.
 */
public class JWebSocketClient extends a_2 {
    public JWebSocketClient(URI serverUri) {
        // The second argument is passed to the superclass constructor together with the server
        // URI.
        super(serverUri,new b_2());
    }

    @Override
    public void R(Exception ex) {
        Log.e("JWebSocketClient", "onError()");
    }

    @Override
    public void O(int code, String reason, boolean remote) {
        Log.e("JWebSocketClient", "onClose()");
    }

    @Override
    public void S(String message) {
        Log.e("JWebSocketClient", "onMessage()");
    }

    @Override
    public void U(h_2 handshake) {
        Log.e("JWebSocketClient", "onOpen()");
    }

}
