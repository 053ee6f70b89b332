package com.obnefen.volafox.server;

/**
 * The stand-in server's quotation endpoints (quotationApi).
 */
final class Quotations {

    static final String MODULE = "quotationApi";

    private Quotations() {
    }

    static void install(StandInServer server) {
    }
}
