// Stand-in for the app's backend: the endpoints of one area (issue 19: messages, ranking, profile, settings and news), with its seed data.
package com.mirivex.stubs.server;

import java.io.IOException;

final class MineEndpoints {

    private MineEndpoints() {
    }

    static void register(BackendServer s) throws IOException {
        s.store().merge("/seed/mine.json");
    }
}
