package com.obnefen.volafox.core.JsBridge;

/**
 * 消息处理回调
 */
public interface BridgeHandler {

	/**
	 * 处理JS发来的消息，并可以根据需要向JS端回传消息
	 */
	void handle(String data, BridgeCallback callback);

}
