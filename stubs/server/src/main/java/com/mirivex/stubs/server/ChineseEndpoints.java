// Stand-in for the app's backend: the endpoints of one area (issue 14: Chinese poetry, essays and reading), with its seed data.
package com.mirivex.stubs.server;

import java.io.IOException;

final class ChineseEndpoints {

    private ChineseEndpoints() {
    }

    static void register(BackendServer s) throws IOException {
        s.store().merge("/seed/chinese.json");
    }
}
