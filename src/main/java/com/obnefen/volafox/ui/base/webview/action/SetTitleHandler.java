/*
 * Sets the page title from the web page's "title" field, or an empty title when it is absent. This
 * happens only when the hosting activity is a JYWebViewActivity; other activities ignore it, and
 * no reply is sent.
 */
package com.obnefen.volafox.ui.base.webview.action;

import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.JsBridge.BridgeCallback;
import com.obnefen.volafox.ui.base.webview.JYWebViewActivity;

import org.json.JSONObject;

public class SetTitleHandler extends BaseJsHandler {

    public SetTitleHandler(JYActivity activity) {
        super(activity);
    }

    @Override
    public void handleAction(JSONObject data, BridgeCallback function) {
        String title = data.optString("title", "");
        if (activity instanceof JYWebViewActivity) {
            ((JYWebViewActivity) activity).setPageTitle(title);
        }
    }
}
