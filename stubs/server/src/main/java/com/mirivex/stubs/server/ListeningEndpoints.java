// Stand-in for the app's backend: the endpoints of one area (issue 10: English listening and speaking), with its seed data.
package com.mirivex.stubs.server;

import java.io.IOException;

final class ListeningEndpoints {

    private ListeningEndpoints() {
    }

    static void register(BackendServer s) throws IOException {
        s.store().merge("/seed/listening.json");
    }
}
