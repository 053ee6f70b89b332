/*
 * Forwards a web page's request to JYJsDataListActivity with action, businessType and businessId,
 * which fall back to an empty string and 0 when absent, plus the whole JSON as a string. The
 * callback is never answered.
 */
package com.obnefen.volafox.ui.base.webview.action;

import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.JsBridge.BridgeCallback;
import com.obnefen.volafox.ui.admindata.datalist.JYJsDataListActivity;

import org.json.JSONObject;

public class DataListHandler extends BaseJsHandler {

    public DataListHandler(JYActivity activity) {
        super(activity);
    }

    @Override
    public void handleAction(JSONObject data, BridgeCallback function) {
        String action = data.optString("action", "");
        int businessType = data.optInt("businessType", 0);
        int businessId = data.optInt("businessId", 0);

        JYJsDataListActivity.start(activity, action, businessType, businessId, data.toString());
    }
}
