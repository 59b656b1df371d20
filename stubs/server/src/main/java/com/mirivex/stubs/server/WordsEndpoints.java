// Stand-in for the app's backend: the endpoints of one area (issue 12: words, dictation and the error books), with its seed data.
package com.mirivex.stubs.server;

import java.io.IOException;

final class WordsEndpoints {

    private WordsEndpoints() {
    }

    static void register(BackendServer s) throws IOException {
        s.store().merge("/seed/words.json");
    }
}
