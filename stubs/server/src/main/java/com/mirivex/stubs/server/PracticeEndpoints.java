// Stand-in for the app's backend: the endpoints of one area (issue 16: the daily sentence and the check-in calendar), with its seed data.
package com.mirivex.stubs.server;

import java.io.IOException;

final class PracticeEndpoints {

    private PracticeEndpoints() {
    }

    static void register(BackendServer s) throws IOException {
        s.store().merge("/seed/practice.json");
    }
}
