// Stand-in for the app's backend: the endpoints of one area (issue 15: technique videos, English books and New Concept English), with its seed data.
package com.mirivex.stubs.server;

import java.io.IOException;

final class ReadingEndpoints {

    private ReadingEndpoints() {
    }

    static void register(BackendServer s) throws IOException {
        s.store().merge("/seed/reading.json");
    }
}
