// Stand-in for the app's backend: the endpoints of one area (issue 11: class homework), with its seed data.
package com.mirivex.stubs.server;

import java.io.IOException;

final class HomeworkEndpoints {

    private HomeworkEndpoints() {
    }

    static void register(BackendServer s) throws IOException {
        s.store().merge("/seed/homework.json");
    }
}
