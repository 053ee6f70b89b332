package com.obnefen.volafox.utils;

import android.text.TextUtils;

import com.orhanobut.logger.d;
import com.orhanobut.logger.g;

public class AppLogger {
    /**
     * Off by default. Every method below returns before logging anything until this is set to
     * true.
     */
    public static boolean enabled = false;
    private static g logger;
    static{
        logger = d.a("JYLOG");
    }
    public static void logObject(Object object)
    {
        // Null objects are dropped. The string methods drop both null and empty text.
        if(!enabled || object==null)return;
        d.a(object);
    }
    public static void logMessage(String message)
    {

        if(!enabled || TextUtils.isEmpty(message))return;
        // The cast makes Java pick the d.a(Object) overload instead of d.a(String, Object...).
        d.a((Object)message);
    }
    public static void logWithCallDepth(String message,int callDepth)
    {
        if(!enabled)return;
        // logger.a gets callDepth before the message and 2 after it. The second call runs even
        // when the message is empty.
        logger.a(callDepth);
        if(!TextUtils.isEmpty(message)) {
            d.a(message, new Object[0]);
        }
        logger.a(2);
    }
    public static void logTrace(String trace)
    {
        if(!enabled || TextUtils.isEmpty(trace))return;
        d.b(trace, new Object[0]);
    }
    public static void logTraceWithCallDepth(String trace,int callDepth)
    {
        if(!enabled)return;
        logger.a(callDepth);
        if(!TextUtils.isEmpty(trace)) {
            d.b(trace, new Object[0]);
        }
        logger.a(2);
    }
    public static void logInfo(String info)
    {
        if(!enabled || TextUtils.isEmpty(info))return;
        d.a(info, new Object[0]);
    }
    public static void logDebug(String debug)
    {
        if(!enabled || TextUtils.isEmpty(debug))return;
        d.b(debug, new Object[0]);
    }
    public static void logJson(String json)
    {
        if(!enabled || TextUtils.isEmpty(json))return;
        d.b(json);
    }
}
