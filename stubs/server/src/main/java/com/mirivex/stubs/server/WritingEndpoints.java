// Stand-in for the app's backend: the endpoints of one area (issue 13: writing correction), with its seed data.
package com.mirivex.stubs.server;

import java.io.IOException;

final class WritingEndpoints {

    private WritingEndpoints() {
    }

    static void register(BackendServer s) throws IOException {
        s.store().merge("/seed/writing.json");
    }
}
