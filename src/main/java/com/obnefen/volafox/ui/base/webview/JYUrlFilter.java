/*
 * Sorts URLs so the web view knows which links may get the app's request headers and JS bridge.
 * getUrlType puts a URL into one of three groups: app server, action or external. shouldLoadInApp
 * turns that group into a yes/no answer. When the two authority constants differ, shouldLoadInApp
 * skips the grouping and accepts only URLs that start with the current authority.
 */
package com.obnefen.volafox.ui.base.webview;

import android.text.TextUtils;

import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.utils.AppLogger;

/**
 * 客户端已配置域名的统一入口处理。
 */
public class JYUrlFilter {

    // 当前使用的服务器地址，与正式服务器地址不同时为调试模式
    private static final String PORT_AUTHORITY = "http://work.corp.example/";
    // 正式服务器地址
    private static final String RELEASE_AUTHORITY = "http://work.corp.example/";

    /**
     * 判断是否为可信任的链接地址（应用服务器地址或电话等动作）。
     * 调试模式下，只有调试服务器地址可信任。
     * @param url 输入新打开的URL
     * @return true 在应用内处理并传递请求头， false 交给默认处理
     */
    public final static boolean shouldLoadInApp(String url){
        // Starts as true so server URLs and tel: actions both pass; outside the debug branch only
        // URL_WEB sets it to false.
        boolean result = true;
        if (!PORT_AUTHORITY.equals(RELEASE_AUTHORITY)) {
            AppLogger.logDebug("-----isVolaFoxUrl--调试模式下--" + url);
            result = url.startsWith(PORT_AUTHORITY);
        } else if (getUrlType(url) == JYUrlType.URL_WEB) {
            // 外部链接不可信任
            result = false;
        }
        return result;
    }

    /**
     * 判断URL的类型。
     * @param url 提供需要解析的URL
     * @return URL 分类，空地址视为外部链接
     */
    public final static JYUrlType getUrlType(String url){
        // Null or empty input counts as an external link, so the non-debug path of shouldLoadInApp
        // rejects it.
        if(TextUtils.isEmpty(url)){
            return JYUrlType.URL_WEB;
        }

        // 应用服务器的任意子域名
        if(url.matches("^https?:\\/\\/[A-Za-z0-9-]+\\.corp\\.example\\/.*") || url.startsWith(WorkH5Urls.server(PORT_AUTHORITY))){
            return JYUrlType.URL_VOLAFOX;
        }

        // Checked only after the server test, and the scheme match is case-sensitive, so "TEL:"
        // falls through to URL_WEB.
        if(url.startsWith("tel:")){
            return JYUrlType.URL_ACTION;
        }

        return JYUrlType.URL_WEB;
    }

    /**
     * URL 分类
     */
    enum JYUrlType{
        // 信任地址，JS 可以直接处理的和传递token等敏感信息
        URL_VOLAFOX,
        // 动作请求，比如电话等，系统界面
        URL_ACTION,
        // 其它链接都不是很可信任的，可能要做特殊处理。比如屏蔽长按事件
        URL_WEB
    }
}
