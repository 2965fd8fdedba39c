package com.renterio.memory.stubserver;

class OldApi {
    static void register(StubServer s) {
    }
}
