// Stand-in for the app's backend: the endpoints of one area (issue 9: the home dashboard, profile, grade, the Mine tab, update check), with its seed data.
package com.mirivex.stubs.server;

import java.io.IOException;

final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(BackendServer s) throws IOException {
        s.store().merge("/seed/home.json");
    }
}
