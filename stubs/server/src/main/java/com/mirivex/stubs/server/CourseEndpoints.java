// Stand-in for the app's backend: the endpoints of one area (issue 17: online courses, live lessons and casting), with its seed data.
package com.mirivex.stubs.server;

import java.io.IOException;

final class CourseEndpoints {

    private CourseEndpoints() {
    }

    static void register(BackendServer s) throws IOException {
        s.store().merge("/seed/courses.json");
    }
}
