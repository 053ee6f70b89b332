package com.obnefen.volafox.core.JsBridge;

/**
 * 回调
 */
public interface BridgeCallback {

	/**
	 * 回传消息给 JS
	 */
	void respond(String data);

}
