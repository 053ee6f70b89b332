/*
 * Base for actions a web page calls over the JS bridge. The constructor builds one BridgeHandler
 * that logs the raw string, parses it as a JSON object and passes it, with the reply callback, to
 * the subclass's handleAction. Subclasses hand that handler out through getHandler.
 */
package com.obnefen.volafox.ui.base.webview.action;

import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.JsBridge.BridgeCallback;
import com.obnefen.volafox.core.JsBridge.BridgeHandler;
import com.obnefen.volafox.utils.AppLogger;

import org.json.JSONObject;

public abstract class BaseJsHandler {
    protected JYActivity activity;
    protected BridgeHandler handler;

    public BaseJsHandler(JYActivity activity) {
        this.activity = activity;

        handler = new BridgeHandler() {

            @Override
            public void handle(String data, BridgeCallback function) {
                AppLogger.logInfo("JYJsAction - onCall - data = " + data);
                // Any exception is printed and swallowed, whether from malformed JSON or thrown
                // inside handleAction, so the page gets no reply.
                try {
                    JSONObject jsonData = new JSONObject(data);
                    handleAction(jsonData, function);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public abstract void handleAction(JSONObject data, BridgeCallback function);

    public BridgeHandler getHandler() {
        return handler;
    }
}
