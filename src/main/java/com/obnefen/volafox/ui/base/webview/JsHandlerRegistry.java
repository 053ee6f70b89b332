/*
 * Registers native handlers for the H5 bridge on a BridgeWebView. registerJsHandlers names four
 * method ids. registerJsHandler maps each id to a BaseJsHandler subclass built with the activity,
 * then registers that handler's callback under the same id. JYWebViewActivity calls this for pages
 * it trusts, before the first load.
 */
package com.obnefen.volafox.ui.base.webview;

import android.app.Activity;

import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.JsBridge.BridgeWebView;
import com.obnefen.volafox.ui.base.webview.action.BaseJsHandler;
import com.obnefen.volafox.ui.base.webview.action.ContactChooseHandler;
import com.obnefen.volafox.ui.base.webview.action.DataListHandler;
import com.obnefen.volafox.ui.base.webview.action.DateSelectHandler;
import com.obnefen.volafox.ui.base.webview.action.SetTitleHandler;
import com.obnefen.volafox.utils.AppLogger;

/**
 *
 * H5 注册WebViewJavascriptBridge 的处理方法。
 */
public class JsHandlerRegistry {
    /**
     * The cast means the activity passed in must be a JYActivity, or a ClassCastException is
     * thrown.
     */
    public static void registerJsHandlers(Activity context, BridgeWebView mWebView) {

        registerJsHandler((JYActivity) context, mWebView, "jy.contact.choose");
        registerJsHandler((JYActivity) context, mWebView, "jy.date.select");
        registerJsHandler((JYActivity) context, mWebView, "jy.intent.datalist");
        registerJsHandler((JYActivity) context, mWebView, "jy.navigation.setTitle");
    }

    /**
     * The id must match a case label exactly. An unknown id is only logged and nothing is
     * registered, so page calls to it get no native handler.
     */
    private static void registerJsHandler(JYActivity context, BridgeWebView mWebView, String methodId){
        BaseJsHandler handler = null;
        switch (methodId){
            // 联系人选择
            case "jy.contact.choose":
                handler = new ContactChooseHandler(context);
                break;
            // 日期选择
            case "jy.date.select":
                handler = new DateSelectHandler(context);
                break;
            // 商户列表浏览
            case "jy.intent.datalist":
                handler = new DataListHandler(context);
                break;
            // 设置标题
            case "jy.navigation.setTitle":
                handler = new SetTitleHandler(context);
                break;
            default:
                AppLogger.logInfo(methodId + " --- " + "在 js registerHandler 中未实现处理动作");
                break;
        }
        // Keeps the default branch from registering a null handler.
        if(handler != null){
            mWebView.registerHandler(methodId, handler.getHandler());
        }
    }
}
