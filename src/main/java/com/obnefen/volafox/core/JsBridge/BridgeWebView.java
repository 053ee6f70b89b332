package com.obnefen.volafox.core.JsBridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 带 JS 桥的 WebView。H5 通过 WebViewJavascriptBridge.callHandler(handlerName, data, callback) 调用这里注册的处理器，
 * 处理器经 BridgeCallback 把结果回传给 JS 的 callback。H5 发来的消息由 BridgeWebViewClient 拦截后交给本类分发。
 */
public class BridgeWebView extends WebView {

	private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
	/**
	 * 没有 handlerName 的消息（WebViewJavascriptBridge.send）交给它处理
	 */
	private BridgeHandler defaultHandler = new DefaultBridgeHandler();

	public BridgeWebView(Context context) {
		super(context);
	}

	public BridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 注册 JS 可调用的处理器，同名的后注册者替换先注册者
	 */
	public void registerHandler(String handlerName, BridgeHandler handler) {
		if (handler != null) {
			messageHandlers.put(handlerName, handler);
		}
	}

	/**
	 * 分发 H5 发来的一批消息（JSON 数组）。没有对应处理器的消息被忽略；
	 * 带 callbackId 的消息，处理器的回传会作为 responseId = callbackId 的消息发回 JS。
	 */
	void handleMessages(String jsonArray) {
		for (BridgeMessage message : BridgeMessage.fromJsonArray(jsonArray)) {
			BridgeHandler handler = message.getHandlerName() == null ? defaultHandler : messageHandlers.get(message.getHandlerName());
			if (handler == null) {
				continue;
			}
			final String callbackId = message.getCallbackId();
			BridgeCallback callback = data -> {
				if (callbackId != null) {
					respond(callbackId, data);
				}
			};
			handler.handle(message.getData(), callback);
		}
	}

	private void respond(String callbackId, String data) {
		BridgeMessage response = new BridgeMessage();
		response.setResponseId(callbackId);
		response.setResponseData(data);
		post(() -> evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + response.toJson() + ");", null));
	}
}
