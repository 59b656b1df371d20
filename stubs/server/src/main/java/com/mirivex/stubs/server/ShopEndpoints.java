// Stand-in for the app's backend: the endpoints of one area (issue 18: scanning, shop, orders and points), with its seed data.
package com.mirivex.stubs.server;

import java.io.IOException;

final class ShopEndpoints {

    private ShopEndpoints() {
    }

    static void register(BackendServer s) throws IOException {
        s.store().merge("/seed/shop.json");
    }
}
