/*
 * Ignores the incoming data and replies with a fixed string, unless callback is null.
 */
package com.obnefen.volafox.core.JsBridge;

/**
 * 默认的处理器
 */
public class DefaultBridgeHandler implements BridgeHandler {
	String name = "DefaultHandler";

	@Override
	public void handle(String data, BridgeCallback callback) {
		if (callback != null) {
			callback.respond("DefaultHandler response data");
		}
	}

}
