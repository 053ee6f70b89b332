/*
 * Links the page side of the bridge to BridgeWebView. After each page load it injects a script
 * that defines window.WebViewJavascriptBridge and fires a ready event. The script batches the
 * calls made in one tick into a JSON array and sends the batch by pointing a hidden iframe at the
 * message prefix. shouldOverrideUrlLoading strips that prefix, URL-decodes the rest and hands it
 * to handleMessages.
 */
package com.obnefen.volafox.core.JsBridge;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * BridgeWebView 的 WebViewClient：页面加载完后注入 WebViewJavascriptBridge 脚本，
 * 并拦截脚本发出的 yy://message/ 地址，把其中的消息交给 BridgeWebView 分发。
 */
public class BridgeWebViewClient extends WebViewClient {

	/**
	 * The script builds its iframe URL from this same constant, so the interception test always
	 * matches what the page sends.
	 */
	static final String MESSAGE_URL = "yy://message/";

	/**
	 * H5 端的桥：callHandler/send 把消息编成 JSON 数组经隐藏 iframe 发往 yy://message/，
	 * 原生回传时调用 _handleMessageFromNative，按 responseId 找到并执行 callback
	 */
	private static final String BRIDGE_JS = "(function() {"
			+ "if (window.WebViewJavascriptBridge) { return; }"
			+ "var callbacks = {}, uniqueId = 1, sendQueue = [];"
			+ "var frame = document.createElement('iframe');"
			+ "frame.style.display = 'none';"
			+ "document.documentElement.appendChild(frame);"
			+ "window.WebViewJavascriptBridge = {"
			+ "callHandler: function(handlerName, data, callback) {"
			+ "var message = {data: typeof data === 'string' ? data : JSON.stringify(data || {})};"
			+ "if (handlerName) { message.handlerName = handlerName; }"
			+ "if (callback) { message.callbackId = 'cb_' + (uniqueId++); callbacks[message.callbackId] = callback; }"
			+ "sendQueue.push(message);"
			+ "if (sendQueue.length === 1) { setTimeout(function() {"
			+ "var queue = sendQueue; sendQueue = [];"
			+ "frame.src = '" + MESSAGE_URL + "' + encodeURIComponent(JSON.stringify(queue));"
			+ "}, 0); }"
			+ "},"
			+ "send: function(data, callback) { this.callHandler(null, data, callback); },"
			+ "_handleMessageFromNative: function(message) {"
			+ "var callback = callbacks[message.responseId];"
			+ "if (callback) { delete callbacks[message.responseId]; callback(message.responseData); }"
			+ "}"
			+ "};"
			+ "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));"
			+ "})();";

	private final BridgeWebView webView;

	public BridgeWebViewClient(BridgeWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith(MESSAGE_URL)) {
			webView.handleMessages(Uri.decode(url.substring(MESSAGE_URL.length())));
			// Returning true keeps the WebView from trying to load the message URL.
			return true;
		}
		// Any other URL gets the default handling.
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// The script is injected on every finished load, and it returns early when the bridge
		// already exists, so repeat injection keeps pending callbacks. The page has no bridge
		// object before this runs.
		view.evaluateJavascript(BRIDGE_JS, null);
	}
}
