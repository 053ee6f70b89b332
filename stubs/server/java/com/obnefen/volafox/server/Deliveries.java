package com.obnefen.volafox.server;

/**
 * The stand-in server's delivery endpoints (deliveryApi).
 */
final class Deliveries {

    static final String MODULE = "deliveryApi";

    private Deliveries() {
    }

    static void install(StandInServer server) {
    }
}
